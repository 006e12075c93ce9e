/*
 * Simulates preemptive fixed-priority scheduling of periodic tasks that share semaphores, where a
 * lower priority value ranks higher and a task holding a semaphore takes the priority of a
 * higher-ranked task it blocks, and builds a text log of the run. Tasks and semaphores are
 * registered with inserirTarefa and inserirSemaforo before comecar fixes a generation limit,
 * expands each task into timed occurrences and starts the recursive escalonar. Each step picks the
 * best ready occurrence, finds its next event (finish, critical section entry or exit, or a
 * preempting arrival) and hands that event to terminoTarefa, entradaNaRegiaoCritica,
 * saidaRegiaoCritica or tratarOcorrencia. These handlers share the wait list, the list of closed
 * semaphores, the current comparison record and the log string, and they post times and delays
 * back to the registered tasks by name. When the run ends, the log and a text form of the input
 * are written to files.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class ALG_TrocaPrioridade
{
    /**
     * Registered tasks in insertion order; they are the source of occurrences, and each one also
     * collects the start, finish, interruption, response and delay figures that are posted to it
     * by name.
     */
    ArrayList<TarefaComSemaforo> tarefasList;
    /**
     * Every generated occurrence that has not finished; an occurrence leaves only when it reaches
     * its finish event in escalonar, and an empty list ends the simulation.
     */
    ArrayList<TarefaComSemaforoOcorrencia> todasOcorrenciasList;
    /**
     * Wait list for one step: rebuilt from todasOcorrenciasList at the start of each step and
     * cleared at its end, with blocked tasks taken out and released ones added back during the
     * step.
     */
    ArrayList<TarefaComSemaforoOcorrencia> tarefasEmEsperaList;
    /**
     * Distinct arrival instants of all occurrences, which the TreeSet keeps in ascending order.
     */
    TreeSet<Float> temposDeOcorrenciaSet;
    /**
     * Array form of temposDeOcorrenciaSet; acharProximoTempo and acharProximosTemposEmIntervalo
     * scan it from index 0 and rely on it being ascending.
     */
    float[] temposDeOcorrenciaVetor;
    /**
     * Last instant at which an occurrence may arrive; comecar sets it once through
     * definirLimiteDeGeracao.
     */
    float limiteDeGeracao;
    /**
     * Total processor idle time, increased by each idle gap that escalonar skips over.
     */
    float tempoDeFolgas;
    //Quando o escalonamento terminar, ele recebe Ã© recebido pela interface
    String saidaDoEscalonamento;
    /**
     * Task periods rounded to int, used for the LCM in definirLimiteDeGeracao.
     */
    ArrayList<Integer> periodosList;
    /**
     * Largest period seen so far, truncated to int.
     */
    int maiorPeriodo;
    /**
     * Registry of semaphores by name; procuraSemaforo resolves the section names of each
     * occurrence against it.
     */
    ArrayList<Semaforo> listaSemaforos;
    /**
     * Semaphores held right now: one is added when a task enters its section and removed when the
     * holder leaves it.
     */
    ArrayList<Semaforo> semaforosFechadosList;
    /**
     * One comparison record per scheduling step that ran a task, in step order;
     * getEscalonamentoComparacao returns it.
     */
    ArrayList<TarefaParaComparacao> armazenaEscalonamentoTrocaPrioridade;
    /**
     * Record for the step in progress: escalonar creates it, and entradaNaRegiaoCritica and
     * tratarOcorrencia also set its exit and load when they stop the task.
     */
    TarefaParaComparacao tarefaComparacao;
    /**
     * Timestamp used in the name of the input file, kept for getDataString once salvarEntrada has
     * run.
     */
    String dataString;
    
    /**
     * Starts with empty collections and zero counters; tasks and semaphores must be inserted
     * before comecar is called.
     */
    public ALG_TrocaPrioridade()
    {
        tarefasList = new ArrayList<TarefaComSemaforo>();
        temposDeOcorrenciaSet = new TreeSet<Float>();
        todasOcorrenciasList = new ArrayList<TarefaComSemaforoOcorrencia>();
        tarefasEmEsperaList = new ArrayList<TarefaComSemaforoOcorrencia>();
        periodosList = new ArrayList<Integer>();
        maiorPeriodo = 0;
        tempoDeFolgas = 0;
        saidaDoEscalonamento = "";
        listaSemaforos = new ArrayList<Semaforo>();
        semaforosFechadosList = new ArrayList<Semaforo>();
        armazenaEscalonamentoTrocaPrioridade = new ArrayList<TarefaParaComparacao>();
    }
    
    /**
     * Runs the whole simulation once, from registration data to saved files.
     */
    public void comecar()
    {
        saidaDoEscalonamento = saidaDoEscalonamento + "\n";
        // The order matters: the limit must exist before occurrences are generated, and the
        // arrival vector can only be built after generation has filled the set.
        limiteDeGeracao = definirLimiteDeGeracao();
        Utilitarios.imprimirLista(tarefasList);
        gerarInstantesDeOcorrenciaDasPeriodicas();
        Utilitarios.ordenarListaPorTempo2(todasOcorrenciasList);
        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
        // With no occurrences escalonar is never called, so no end line is logged and neither file
        // is written.
        if (todasOcorrenciasList.size() > 0)
        {
            escalonar(0);
        }
    }
    
    /**
     * Assim Ã© recursivo!
     *
     * @param tempoAtual
     */
    void escalonar(float tempoAtual)
    {
        // One scheduling step from tempoAtual, followed by a recursive call from the new time, so
        // the call depth grows with the number of steps. The run ends when no occurrence is left,
        // or when everything left is blocked and no arrival lies ahead.
        if (todasOcorrenciasList.size() < 1)
        {
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": End of scheduling\n";
            // The log file is saved before the input summary, and salvarEntrada also sets
            // dataString.
            salvarSaida();
            salvarEntrada("Priority Exchange");
        }
        else
        {
            // Next arrival strictly after tempoAtual, or the last arrival when none is later;
            // escalonar reads a value at or before tempoAtual as no arrival ahead.
            float proximoTempo = acharProximoTempo(tempoAtual);
            // The wait list takes every unfinished occurrence that arrives by proximoTempo, so it
            // can hold occurrences that have not arrived yet; the checks below skip those.
            gerarListaDeEspera(tempoAtual, proximoTempo);
            Utilitarios.ordenarListaPorPrioridadeInvertida(tarefasEmEsperaList);
            Iterator<TarefaComSemaforoOcorrencia> idleTest = tarefasEmEsperaList.iterator();
            // nonIdle becomes true once any listed occurrence can run now.
            boolean nonIdle = false;
            while ( idleTest.hasNext() ) {
                TarefaComSemaforoOcorrencia task = idleTest.next();
                // A blocked task cannot run, so only arrived tasks that are not blocked count.
                if ( task.getChegada() <= tempoAtual && !task.isBlocked() )
                    nonIdle = true;
            }
            if (nonIdle)
            {
                TarefaComSemaforoOcorrencia tarefaExecutando;
                tarefaExecutando = tarefasEmEsperaList.get(0);
                int i = 0;
                // The list is sorted by priority, so the first entry that has arrived and is not
                // blocked is the one that runs; nonIdle proves there is one.
                while ( tarefaExecutando.getChegada() > tempoAtual || tarefaExecutando.isBlocked() )
                {
                    i++;
                    tarefaExecutando = tarefasEmEsperaList.get(i);
                }
                // The chosen occurrence leaves the wait list, so the event search below only sees
                // the other occurrences.
                tarefasEmEsperaList.remove(i);

                // salvarSaidaDaTarefa sets jaExecutou at each interruption, which turns the next
                // start into a restart line.
                if (tarefaExecutando.isJaExecutou())
                {
                    saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome()
                            + " restarts its execution" + '\n';
                }
                else
                {
                    saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome()
                            + " starts its execution" + '\n';
                }
                
                tarefaComparacao = new TarefaParaComparacao();
                // Only occurrences that arrive within the generation limit feed the start-time
                // statistics and the comparison record.
                if (tarefaExecutando.getChegada() <= limiteDeGeracao)
                {
                    addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
                    tarefaComparacao.setChegada(tempoAtual);
                    tarefaComparacao.setNome(tarefaExecutando.getNome());
                }

                // The event search finds the task's next event: its end, a critical section entry
                // or exit, or the arrival of a task that preempts it.
                // Event types: 0 = end of task, 1 = entrance in CRS, 2 = exit from CRS, 3 = new tasks arriving
                int eventType = 0;
                // The default event is the finish, at now plus the remaining load: at time 10 with
                // load 4 and used 1, the finish is at 13.
                float nextTaskAction = tempoAtual + tarefaExecutando.getCarga()
                            - tarefaExecutando.getCargaUsada();
                
                Iterator e;
                // Each section gives at most one candidate: an entry if its semaphore is held by
                // another task or by nobody, and an exit if this task holds it and it is closed.
                e = tarefaExecutando.listaSemaforos.iterator();
                while (e.hasNext())
                { // for each CRS the task uses
                    EstruturaSemaforo x = (EstruturaSemaforo) e.next();
                    
                    // The structure only names its semaphore; the shared Semaforo object records
                    // who holds it.
                    Semaforo semToBe = procuraSemaforo(x.getNomeSemaforo());
                    
                    if (tarefaExecutando.getNome().equals(semToBe.getTarefaNoSemaforo()) == false)
                    {
                        // Entry comes once the task has run IRC units of its load: at time 10 with
                        // IRC 3 and used 1, entry is at 12. The strict comparison keeps the event
                        // chosen earlier on a tie, so a finish at the same instant wins.
                        if (nextTaskAction > tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada())
                        {
                            nextTaskAction = tempoAtual + x.getIRC()
                                            - tarefaExecutando.getCargaUsada();
                            eventType = 1;
                        }
                    }
                    else if (semaforosFechadosList.contains(semToBe))
                    {
                        // While the task is inside a section, CRC is the section time still left,
                        // so the exit is now plus CRC: CRC 2 at time 10 gives 12.
                        if (nextTaskAction > tempoAtual + x.getCRC())
                        {
                            nextTaskAction = tempoAtual + x.getCRC();
                            eventType = 2;
                        }
                    }                            
                }
                
                // Preemption candidates are unblocked waiting occurrences with a lower value than
                // the running task's inherited priority. A holder raised by inheritance is
                // therefore not preempted by tasks ranked between its base and inherited priority.
                // The scan stops at the first entry that arrives after the current event time.
                Iterator<TarefaComSemaforoOcorrencia> otherTasks = tarefasEmEsperaList.iterator(); 
                while ( otherTasks.hasNext() ) {
                    TarefaComSemaforoOcorrencia taskEv = otherTasks.next();
                    if ( taskEv.getChegada() > nextTaskAction )
                        break;
                    // An arrival exactly at the event time is not taken, so the event keeps its
                    // own type.
                    if ((taskEv.isBlocked() == false) && (taskEv.getChegada() < nextTaskAction) && (taskEv.getPrioridade() < tarefaExecutando.getPrioridadeHerdada()))
                    {                            
                        // nextTaskAction takes the arrival value itself, which lets
                        // retornarTarefasDoTempoAtual find that arrival by exact float equality.
                        nextTaskAction = taskEv.getChegada();
                        eventType = 3; 
                    }
                }
                
                
                switch (eventType)
                {
                case 0: // reached end of task
                    // A critical section that ends with the task is released with it.
                    saidaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
                    // Finish statistics are posted first; terminoTarefa then logs the finish and
                    // checks the deadline.
                    addTempoTerminoExecucao(nextTaskAction, tarefaExecutando.getNome());
                    // terminoTarefa receives the finish time as its tempoAtual argument. The
                    // occurrence must still be in todasOcorrenciasList here, because
                    // verificarDeadline looks it up there.
                    terminoTarefa(tarefaExecutando, nextTaskAction, tempoAtual);
                    tempoAtual = nextTaskAction;
                    tarefaComparacao.setSaida(tempoAtual);
                    // The record's load is the time from start to exit: start 10 and exit 13 give
                    // 3.
                    tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                    tarefasEmEsperaList.remove(tarefaExecutando);
                    // Removing the finished occurrence is what eventually empties the list and
                    // ends the run.
                    todasOcorrenciasList.remove(tarefaExecutando);
                    break;
                    
                case 1:
                    // interruption by entrance in a CRS
                    boolean interrompe = entradaNaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
                    if (interrompe)
                    {
                        addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
                        tempoAtual = nextTaskAction;
                        tarefaComparacao.setSaida(tempoAtual);
                        tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                    }
                    else
                    {
                        // When nothing stopped the task, time still moves to the event instant.
                        tempoAtual = nextTaskAction;
                    }
                    break;
                    
                case 2:
                    /* interruption by exit from a CRS. exit can only cause
                    ** interruption if the thread already performed the first entry
                    ** in a CRS
                    */
                    interrompe = saidaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
                    // An exit interrupts the task at its instant and closes the comparison record
                    // there.
                    if (interrompe)
                    {
                        addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
                        tempoAtual = nextTaskAction;
                        tarefaComparacao.setSaida(tempoAtual);
                        tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                    }
                    break;
                    
                case 3:
                    // interruption by a new task arrival
                    interrompe = tratarOcorrencia(tarefaExecutando, tempoAtual, nextTaskAction);
                    if (interrompe)
                    {
                        // Used load grows here because tratarOcorrencia does not change it:
                        // started at 2 with 1 used and preempted at 5, used becomes 4.
                        tarefaExecutando.setCargaUsada(tarefaExecutando.getCargaUsada() + nextTaskAction - tempoAtual);
                        addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
                        tempoAtual = nextTaskAction;
                        tarefaComparacao.setSaida(tempoAtual);
                        tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                    }
                    break;
                
                }
                // Every step that ran a task adds its record, even when no exit was set on it.
                armazenaEscalonamentoTrocaPrioridade.add(tarefaComparacao);
            }
            else if (proximoTempo <= tempoAtual) // no tasks available to run and no next tasks
            {
                // What is left is blocked for good, so the scheduling ends here.
                saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": End of scheduling\n";
                // Both files are written here as well, and the return skips the recursive call
                // below.
                salvarSaida();
                salvarEntrada("Priority Exchange");
                return; // quits
            }
            else
            {
                // there are no tasks waiting, and next task is not now
                tempoDeFolgas = tempoDeFolgas + (proximoTempo - tempoAtual);
                saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Processor idle until " + proximoTempo + '\n';
                tempoAtual = proximoTempo;
            }
            // Clears the wait list and schedules from the new current time.
            tarefasEmEsperaList.clear();
            escalonar(tempoAtual);
        }
    }
    
    /**
     * Preenche a lista das tarefas nos tempos de instÃ¢ncia das suas
     * ocorrÃªncias.
     */
    void gerarInstantesDeOcorrenciaDasPeriodicas()
    {
        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        
        while(iterador.hasNext())
        { // para cada tarefa
            TarefaComSemaforo tarefa = iterador.next();
            int multiplicador = 0;
            // Occurrence k arrives at arrival + k * period for as long as that stays within the
            // limit: arrival 0, period 5 and limit 12 give 0, 5 and 10. A period of zero with an
            // arrival within the limit never passes the limit, so the loop would not end.
            while ( (tarefa.getChegada() + multiplicador * tarefa.getPeriodo()) <= limiteDeGeracao )
            {
                TarefaComSemaforoOcorrencia tarefaOcorrencia = new TarefaComSemaforoOcorrencia(
                                tarefa.getNome(), tarefa.getCarga(), tarefa.getPrioridade(),
                                tarefa.getChegada() + multiplicador * tarefa.getPeriodo());
                tarefaOcorrencia.setTemSemaforo(tarefa.getTemSemaforo());
                // Each occurrence gets its own copies of the section structures, because the
                // scheduler lowers their IRC and CRC as it runs; the registered task's structures
                // keep their input values for salvarEntrada.
                tarefaOcorrencia.setSemaforosUsados(
                                copiaSegura(tarefa.getSemaforosUsados()));
                // The deadline is one period after arrival: arrival 5 with period 5 gives 10.
                tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefa.getPeriodo());
                tarefa.addNumeroDeOcorrencias();
                todasOcorrenciasList.add(tarefaOcorrencia);
                // The set keeps one entry per instant, so tasks that arrive together share a
                // single time in the vector.
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
                multiplicador++;
            }
        }
    }
    
    /**
     * Inicializa a lista de tarefas a serem dispachadas.
     * @param tempoAtual
     * @param nextTime
     */
    void gerarListaDeEspera(float tempoAtual, float nextTime)
    {
        Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
        
        while(iterador.hasNext())
        {
            TarefaComSemaforoOcorrencia tarefa = iterador.next();
            // The bound is inclusive: an occurrence arriving exactly at nextTime is listed, and so
            // is every earlier unfinished one, whether it is running, waiting or blocked.
            if (tarefa.getChegada() <= nextTime)
            {
                tarefasEmEsperaList.add(tarefa);
            }
        }
    }
    
    /**
     * Logs the finish at the time passed as tempoAtual; the deadline and response-time checks
     * apply only to occurrences within the generation limit.
     */
    public void terminoTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio)
    {
        saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome()
                        + " finishes its execution" + '\n';
        if (tarefaExecutando.getChegada() <= limiteDeGeracao)
        {
            verificarDeadline(tempoAtual, tarefaExecutando.getNome(), tarefaExecutando.getChegada());
            addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
        }
    }
    
    /**
     * Tratamento da entrada da tarefa em regiÃ£o critica.
     *
     * @param tarefaExecutando
     * @param tempoAtual
     * @param tempoFinal - tempoAtual, ou seja, tempo de execuÃ§Ã£o da mesma
     */
    public boolean entradaNaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
    {
        // Handles an event that stopped the task at tempoFinal by checking each of its sections.
        // The section whose entry point was reached is either taken or blocks the task, and
        // sections already entered have their remaining time CRC lowered by the slice.
        boolean bloqueado = false;
        
        ArrayList<EstruturaSemaforo> semTempoLista = tarefaExecutando.getSemaforosUsados();
        // Every section is measured against the load used at the start of the step.
        float cargaUsada = tarefaExecutando.getCargaUsada();
        
        for (EstruturaSemaforo x : semTempoLista)
        {
            Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
            
            boolean semaforoFechado = semaforosFechadosList.contains(aSemaforo);
            
            // The entry point is reached exactly when the slice length equals the load left before
            // IRC, for example used 1, IRC 3 and a slice from 10 to 12. Exact float equality holds
            // because escalonar computed tempoFinal from these same values.
            if ((tempoFinal - tempoAtual) == (x.getIRC() - cargaUsada))
            { // ok
                if (semaforoFechado == false)
                {
                    // The semaphore is closed and its holder recorded. IRC 0 marks the section as
                    // entered, so later steps handle it through CRC.
                    semaforosFechadosList.add(aSemaforo);
                    tarefaExecutando.setCargaUsada(cargaUsada + tempoFinal - tempoAtual);
                    x.setIRC(0.0f);
                    aSemaforo.bloquearSemaforo(tarefaExecutando.getNome());
//                    Isso aqui porque ele tÃ¡ indo pra regiÃ£o crÃ­tica e entÃ£o ele sera interrompido!
                    String motivoBloqueio = "Semaphore call";
                    salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
                    // Taking the semaphore also ends the slice, so the next step picks a task
                    // again and may resume this one inside its section.
                    bloqueado = true;
                }
                else
                {
//                Tem que bloquear a partir dessa interseÃ§Ã£o
//                Retiro ela da lista de espera
                    if ( tarefaExecutando.getNome().equals(aSemaforo.getTarefaNoSemaforo()) == false )
                    {
                        // The blocked flag keeps the occurrence out of the selection and
                        // preemption checks in escalonar until its semaphore releases it.
                        tarefaExecutando.setBlocked(true);
                        // The semaphore keeps the blocked occurrence so that its exit can return
                        // it to the wait list.
                        aSemaforo.adicionarTarefaBloqueada(tarefaExecutando);
                        String motivoBloqueio = " by direct block";
                        // Used load still advances up to the entry point, so when the task runs
                        // again its entry is due at once.
                        tarefaExecutando.setCargaUsada(cargaUsada + tempoFinal - tempoAtual);
                        salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
                        tarefaComparacao.setSaida(tempoFinal);
                        tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                        // It is removed before the scan below, so only the other waiting tasks are
                        // checked for the holder.
                        tarefasEmEsperaList.remove(tarefaExecutando);

                        ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = tarefasEmEsperaList;
                        Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator();

                        while(iteradorOcorrencias.hasNext())
                        {
                            TarefaComSemaforoOcorrencia tarCSO = iteradorOcorrencias.next();
                            //ruim, se a tarefa que tem o semÃ¡foro alcanÃ§ar a prioridade mÃ¡xima
                            if(tarCSO.getNome().equals(aSemaforo.getTarefaNoSemaforo())){
                                // Lower values rank higher, so the holder takes the blocked task's
                                // value when that value is lower: holder 5 and blocked 2 leave the
                                // holder at 2. Only a holder that is in the wait list is raised.
                                if(tarCSO.getPrioridadeHerdada() > tarefaExecutando.getPrioridade()){
                                    tarCSO.setPrioridadeHerdada(tarefaExecutando.getPrioridade());
                                }
                            }
                        }
                        bloqueado = true;
                    }                    
                }
            }
            else if ((tempoFinal - tempoAtual) >= (x.getIRC() - cargaUsada))
            {
                // A section whose entry point lies at or before the slice end has its remaining
                // time CRC lowered by the slice, and the interval is recorded. For an entered
                // section IRC is 0, so this branch covers any slice.
                x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
//                Eu coloco o CRC sempre atualizado 
                addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
//                X a partir do tempo atual estarÃ¡ executando a regiÃ£o crÃ­tica
                addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);
//                Y quando terminar o tempo atual estarÃ¡ fora da regiÃ£o crÃ­tica.
            }
        }
        
        // True if any section made the task take a semaphore or block on one.
        return bloqueado;
    }
    

    
    /**
     *
     * @param tarefaExecutando
     * @param tempoAtual
     * @param tempoFinal - tempoAtual, ou seja, tempo de execuÃ§Ã£o da mesma
     */
    public boolean saidaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
    {
        // interrompe starts true and no path sets it false, so every call returns true. A held
        // section ends when its remaining time CRC equals the slice length.
        boolean interrompe = true;
        
        //oq toh fazendo aqui??? toh saindo da regiao critica
        ArrayList<EstruturaSemaforo> semTempoLista = tarefaExecutando.getSemaforosUsados();
        
        Iterator<EstruturaSemaforo> iterador = semTempoLista.iterator();
        // Every section is measured against the load used at the start of the step.
        float cargaUsada = tarefaExecutando.getCargaUsada();
        
        while(iterador.hasNext())
        {
            EstruturaSemaforo x = iterador.next();
            Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
            // A CRC equal to the slice length marks the exit of a semaphore the task holds. It is
            // released, its blocked tasks rejoin the wait list, and the task's priority is reset
            // to its base value. It is then lowered to the best current priority among the
            // semaphores it still lists.
            if (x.getCRC() == (tempoFinal - tempoAtual) && tarefaExecutando.getNome().equals(aSemaforo.getTarefaNoSemaforo()))
            { // ok
//                Chama outra thread quando esse semaforo Ã© **liberado**
                aSemaforo.liberarSemaforo();
                // Released tasks join the current wait list so that the priority check below can
                // see them; the list itself is rebuilt at the next step.
                if ( aSemaforo.seTemTarefasBloqueadas() ) {
                    tarefasEmEsperaList.addAll(aSemaforo.desbloquearTarefas());
                }
                // Leaving the closed list lets the entry events of other tasks take this semaphore
                // in later steps.
                semaforosFechadosList.remove(aSemaforo);
                // Used load covers the last part of the section: used 2 with a 1-unit slice gives
                // 3.
                tarefaExecutando.setCargaUsada(cargaUsada + tempoFinal - tempoAtual);
                addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoAtual);
//                Essa tarefa a partir desse tempo estÃ¡ executando a sessÃ£o critica
                addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoFinal);
//                Essa tarefa a partir daqui (tempoFinal) estÃ¡ fora da sessÃ£o critica
                
//                Atualizar prioridade
                tarefaExecutando.setPrioridadeHerdada(tarefaExecutando.getPrioridade());
                
                ArrayList<EstruturaSemaforo> semTL = tarefaExecutando.getSemaforosUsados();
                Iterator<EstruturaSemaforo> itSL = semTL.iterator();
        
                while(itSL.hasNext())
                {
                    EstruturaSemaforo y = itSL.next();
                    Semaforo bSem = procuraSemaforo(y.getNomeSemaforo());
                    // priAtual is read straight from each listed semaphore; the entry for the
                    // section being released is removed only after this scan, so its semaphore
                    // still counts.
                    if(bSem.priAtual < tarefaExecutando.getPrioridadeHerdada()){
                        tarefaExecutando.setPrioridadeHerdada(bSem.priAtual);
                    }
//                    Essa parte tem problema ainda.. se ele nÃ£o entrar no if, a prioridade herdada, deveria ser a antiga devido a outro semaforo aqui
//                    fica por enquanto..
                }
              
//                Remove o semÃ¡foro liberado da lista de semÃ¡foros usados pela tarefa
                iterador.remove();
                
//                Verifica se hÃ¡ tarefas com prioridade maior
                if (tarefaExecutando.getCargaUsada() < tarefaExecutando.getCarga() && verificaSeHaTarefasComMaiorPrioridade(tarefaExecutando) == true)
                {
                    // The check compares base priorities and includes tasks that were just
                    // released; a task with no load left is not reported as interrupted.
                    String motivoBloqueio = "There are tasks with higher priority in the queue";
                    salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
                    interrompe = true;
                }
            }
            else if ((tempoFinal - tempoAtual) > (x.getIRC() - cargaUsada))
            {
                // Same CRC update as in entradaNaRegiaoCritica, applied to the sections not being
                // left, but with a strict comparison.
                x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
                addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
//                X a partir do tempo atual estarÃ¡ executando a regiÃ£o crÃ­tica
                addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);
//                Y quando terminar o tempo atual estarÃ¡ fora da regiÃ£o crÃ­tica.
            }
        }   
        return interrompe;
    }
    
    /**
     * Trata uma interrupÃ§Ã£o no tempo atual por chegada de uma nova tarefa.
     * @param tarefaExecutando
     * @param tempoAtual
     * @param tempoFinal
     */
    public boolean tratarOcorrencia(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
    {
        // Each occurrence arriving exactly at tempoFinal is compared with the running task's
        // inherited priority: lower-ranked ones are queued, and each higher-ranked one interrupts
        // the task.
        boolean interrompe = false;
        ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT;
        ocorrenciasT = retornarTarefasDoTempoAtual(tempoFinal);
        Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator();
        
        while(iteradorOcorrencias.hasNext())
        {
            TarefaComSemaforoOcorrencia tarCSO = iteradorOcorrencias.next();
            // A greater value ranks lower, so that occurrence waits; an equal value falls to the
            // else branch and preempts.
            if ( tarCSO.getPrioridade() > tarefaExecutando.getPrioridadeHerdada() )
            { // prioridade menor que a tarefa executando
//                Checa se jÃ¡ estÃ¡ na lista
                if (tarefasEmEsperaList.contains(tarCSO) == false)
                {
                    // The occurrence may already be listed, because gerarListaDeEspera takes
                    // arrivals up to the next time.
                    tarefasEmEsperaList.add(tarCSO);
                }
            }
            else
            { // nova tarefa tem prioridade maior
                String motivoBloqueio = "by task with higher priority";
                salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
                tarefaComparacao.setSaida(tempoFinal);
                tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                interrompe = true;
                // For sections the task holds, the slice run so far counts against their remaining
                // time CRC, and IRC is cleared because the task is inside them.
                if (tarefaExecutando.getTemSemaforo())
                {
                    ArrayList<EstruturaSemaforo> listaSemaforosDaTarefa = tarefaExecutando.getSemaforosUsados();
                    Iterator<EstruturaSemaforo> iterador = listaSemaforosDaTarefa.iterator();
                    
                    while(iterador.hasNext())
                    {
                        EstruturaSemaforo estrSem = iterador.next();
//                        So atualiza a tarefa que estÃ¡ na regiÃ£o critica
                        Semaforo aSem = procuraSemaforo(estrSem.getNomeSemaforo());
                        if ( tarefaExecutando.getNome().equals(aSem.getTarefaNoSemaforo()) )
                        {
                            addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoAtual);
//                            X a partir do tempo atual estarÃ¡ executando a regiÃ£o crÃ­tica
                            addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoFinal);
//                            Y quando terminar o tempo atual estarÃ¡ fora da regiÃ£o crÃ­tica.
//                            A partir do primeiro antigo, o CRC Ã© atualizado
                            estrSem.setCRC(estrSem.getCRC() - (tempoFinal - tempoAtual));
                            estrSem.setIRC(0.0f);
                        }
                    }
                }
            }
        }
        
        return interrompe;
    }
    
    /**
     * Exact equality is enough here because callers pass an arrival value taken from an
     * occurrence.
     */
    ArrayList<TarefaComSemaforoOcorrencia> retornarTarefasDoTempoAtual(float tempo)
    {
        ArrayList<TarefaComSemaforoOcorrencia> retorno = new ArrayList<TarefaComSemaforoOcorrencia>();
        Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
        
        while(iterador.hasNext())
        {
            TarefaComSemaforoOcorrencia tarefa = iterador.next();
            if (tarefa.getChegada() == tempo)
            {
                retorno.add(tarefa);
            }
        }
        return retorno;
    }
    
    /**
     * Collects arrival instants strictly between the two bounds by scanning the ascending vector
     * from the start; the last element is never returned. The vector 0, 4, 8, 12 with bounds 2 and
     * 10 gives 4 and 8. The vector must not be empty.
     */
    ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga)
    {
        ArrayList<Float> tempos = new ArrayList<Float>(2);
        int i = 0;
        while(  (temposDeOcorrenciaVetor[i] < (tempoAtualMaisCarga)) && ((i + 1) < temposDeOcorrenciaVetor.length) )
        {
            if (temposDeOcorrenciaVetor[i] > tempoAtual)
            {
                tempos.add(temposDeOcorrenciaVetor[i]);
            }
            i++;
        }
        
        return tempos;
    }
    
    /**
     * Posts the instant to the first registered task with that name; an unknown name changes
     * nothing.
     */
    void addTempoInterrupcaoExecucao(float interrupcao, String nome)
    {
        for (TarefaComSemaforo tarefaTemp : tarefasList)
        {
            if (tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
                break;
            }
        }
    }
    
    /**
     * Same lookup by name as addTempoInterrupcaoExecucao, for start instants.
     */
    void addTempoInicioExecucao(float inicio, String nome)
    {
        for (TarefaComSemaforo tarefaTemp : tarefasList)
        {
            if (tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoInicioExecucao(inicio);
                break;
            }
        }
    }
    
    /**
     * Same lookup by name, for finish instants.
     */
    void addTempoTerminoExecucao(float termino, String nome)
    {
        for (TarefaComSemaforo tarefaTemp : tarefasList)
        {
            if (tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoTerminoExecucao(termino);
                break;
            }
        }
    }
    
    /**
     * Posts the response time, finish minus arrival: arrival 4 and finish 7 give 3.
     */
    void addTempoEntrega(float termino, float ocorrencia, String nome)
    {
        for (TarefaComSemaforo tarefaTemp : tarefasList)
        {
            if (tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
                break;
            }
        }
    }
    
    /**
     * Finds the occurrence by arrival and name, so it must run before the occurrence leaves
     * todasOcorrenciasList. A finish after the deadline logs a line and charges every registered
     * task with that name one delay plus the lateness: deadline 10 and finish 12 add 2. A finish
     * exactly at the deadline counts as on time.
     */
    void verificarDeadline(float tempoTermino, String nomeTar, float cheg)
    {
        Iterator<TarefaComSemaforoOcorrencia> it = todasOcorrenciasList.iterator();
        
        while(it.hasNext())
        {
            TarefaComSemaforoOcorrencia ocorrenciaTemp = it.next();
            if ((ocorrenciaTemp.getChegada() == cheg) && (ocorrenciaTemp.getNome().equals(nomeTar)) && (tempoTermino > ocorrenciaTemp.getDeadline()))
            {
                saidaDoEscalonamento = saidaDoEscalonamento + " Task " 
                                + ocorrenciaTemp.getNome() + " lost its deadline (current time = " + tempoTermino + ", deadline = " + ocorrenciaTemp.getDeadline() +  ")" +  '\n';
                Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
                
                while(iterador.hasNext())
                {
                    TarefaComSemaforo tarefaTemp = iterador.next();
                    if (ocorrenciaTemp.getNome().equals(tarefaTemp.getNome()))
                    {
                        tarefaTemp.addNumeroDeAtrasos();
                        tarefaTemp.addTempoAtraso(tempoTermino - ocorrenciaTemp.getDeadline());
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Merges an event type into the Mapa for its instant: the first Mapa with that instant gets
     * the type if it lacks it, and a new Mapa is appended when no instant matches.
     */
    public void insereEvento(float tempoEvento, int tipoEvento, ArrayList<Mapa> eventosList)
    {
        Iterator<Mapa> iter = eventosList.iterator();
        boolean achouTempo = false;
        ArrayList<Integer> liz;
        
        while(iter.hasNext())
        {
            Mapa mapa = iter.next();
            // Instants are compared by exact float equality.
            if (mapa.getInstanteEvento() == tempoEvento)
            {
                liz = mapa.getEventos();
                if ((liz.isEmpty() == false) && (liz.contains(tipoEvento) == false))
                {
                    mapa.put(tipoEvento);
                    achouTempo = true;
                }
                else
                {
                    if (liz.isEmpty())
                    {
                        mapa.put(tipoEvento);
                        achouTempo = true;
                    }
                }
                break;
            }
        }
        if (achouTempo == false)
        {
            Mapa mapa = new Mapa(tempoEvento);
            mapa.put(tipoEvento);
            eventosList.add(mapa);
        }
    }
    
    /**
     * Appends a section start instant to the first record for that semaphore under a task with
     * that name; with no such record, nothing is stored.
     */
    public void addTemposInicioExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante)
    {
        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        
        while(iterador.hasNext())
        {
            TarefaComSemaforo tarCS = iterador.next();
            if (tarCS.getNome().equals(nomeTarefa))
            {
//                Eu preciso de uma busca
                ArrayList<RegistroDeExecucaoDaRC> registrosList = tarCS.getRegistroDeExecucaoDaRC();
                Iterator<RegistroDeExecucaoDaRC> iteraDoor = registrosList.iterator();
        
                while(iteraDoor.hasNext())
                {
                    RegistroDeExecucaoDaRC registro = iteraDoor.next();
                    if ( registro.getNomeSemaforo().equals(nomeSemaforo) )
                    {
                        registro.addTemposInicioExecucaoDaRClist(instante);
                        // Returning at the first match means one call adds exactly one instant.
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Same search as the start version, for section end instants.
     */
    public void addTemposTerminoExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante)
    {
        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        
        while(iterador.hasNext())
        {
            TarefaComSemaforo tarCS = iterador.next();
            if (tarCS.getNome().equals(nomeTarefa))
            {
//                Eu preciso de uma busca
                ArrayList<RegistroDeExecucaoDaRC> registrosList = tarCS.getRegistroDeExecucaoDaRC();
                Iterator<RegistroDeExecucaoDaRC> iteraDoor = registrosList.iterator();
        
                while(iteraDoor.hasNext())
                {
                    RegistroDeExecucaoDaRC registro = iteraDoor.next();
                    if ( registro.getNomeSemaforo().equals(nomeSemaforo) )
                    {
                        registro.addTemposTerminoExecucaoDaRClist(instante);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Subtraia o tempo gasto nos semÃ¡foros pela tarefa
     * @param tarefaExecutando
     * @param tempoAtual
     * @param tempoDeInicio
     */
    public void atualizarSemaforosUsados(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio)
    {
        // Moves every section's entry point closer by the elapsed time: IRC 3 after 2 units
        // becomes 1. Nothing changes for a task marked as having no semaphore.
        if (tarefaExecutando.getTemSemaforo())
        {
            ArrayList<EstruturaSemaforo> listaSem = tarefaExecutando.getSemaforosUsados();
            Iterator<EstruturaSemaforo> iterador = listaSem.iterator();
            while(iterador.hasNext())
            {
                EstruturaSemaforo eSem = iterador.next();
                eSem.setIRC(eSem.getIRC() - (tempoAtual - tempoDeInicio));
            }
        }
    }
    
    public void inserirSemaforo(Semaforo semaforo)
    {
        // Registers a new Semaforo built from the name alone, so nothing else on the argument
        // carries over; the duplicate test relies on contains, which means Semaforo.equals.
        if (listaSemaforos.isEmpty() == false)
        {
            if (listaSemaforos.contains(semaforo) == false)
                listaSemaforos.add(new Semaforo(semaforo.getNomeSemaforo()));
        }
        else
        {
            listaSemaforos.add(new Semaforo(semaforo.getNomeSemaforo()));
        }
    }
    
    public void inserirTarefa(TarefaComSemaforo tar)
    {
        // A period of 7.6 is stored here as 8, while maiorPeriodo gets 7 from the cast below.
        periodosList.add(Math.round(tar.getPeriodo()));
        maiorPeriodo = (int) Math.max(tar.getPeriodo(), maiorPeriodo);
        tarefasList.add(tar);
    }
    
    public void salvarSaidaDaTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio, String motivo)
    {
        // Logs an interruption at the time passed as tempoAtual, with the reason appended after
        // the phrase, and marks the occurrence as having run so its next start is logged as a
        // restart.
        saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Task " 
                        + tarefaExecutando.getNome() + " is interrupted " + motivo + '\n';
        tarefaExecutando.setJaExecutou();
    }
    
    public float getLimiteDeGeracao ()
    {
        return limiteDeGeracao;
    }
    
    float acharProximoTempo(float tempoAtual)
    {
        // Returns the first arrival after tempoAtual; if none is later, the scan stops at the last
        // element and returns it. For the vector 0, 4, 8, time 4 gives 8 and time 8 also gives 8.
        // The vector must not be empty, which comecar guarantees by calling escalonar only when
        // occurrences exist.
        int i = 0;
        while(  (temposDeOcorrenciaVetor[i] <= (tempoAtual )) && ((i + 1) < temposDeOcorrenciaVetor.length) )
        {
            i++;
        }
        
        return temposDeOcorrenciaVetor[i];
    }
    
    public Semaforo procuraSemaforo(String nomeSemaf)
    {
        // Linear search by name. With no match it returns the last semaphore examined, or null
        // when the registry is empty, so every section name must be registered.
        Semaforo sem = null;
        
        Iterator it = listaSemaforos.iterator();
        
        while( it.hasNext())
        {
            sem = (Semaforo) it.next();
            if (nomeSemaf.equals(sem.getNomeSemaforo()))
                break;
        }
        return sem;
    }
    
    public boolean verificaSeHaTarefasComMaiorPrioridade(TarefaComSemaforoOcorrencia tarefaExecutando)
    {
//        Ver se Ã© empty
        boolean retorno = false;
        
        // Compares base priorities, not the inherited one: true when any waiting occurrence,
        // arrived or not, has a lower value than the task's own.
        if (tarefasEmEsperaList.isEmpty() == false)
        {
            Iterator<TarefaComSemaforoOcorrencia> iterador = tarefasEmEsperaList.iterator();
            TarefaComSemaforoOcorrencia ocorr;
            
            while (iterador.hasNext())
            {
                ocorr = iterador.next();
                if (ocorr.getPrioridade() < tarefaExecutando.getPrioridade())
                { //menor = mais prioridade
                    retorno = true;
                    break;
                }
            }
        }
        return retorno;
    }
    
    void salvarSaida()
    {
        try
        {
            // Writes the log to a file in the working directory named from a fixed prefix plus a
            // day-month-hour-minute-second stamp. The last character, the final newline of the end
            // line, is left out.
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            File file = new File("Priority Exchange" + s + ".txt");
            FileWriter writer = new FileWriter(file);
            writer.write(saidaDoEscalonamento, 0, saidaDoEscalonamento.length() - 1);
            writer.close();
        }
        catch (IOException e)
        {
            // A write failure is only reported in a dialog; the scheduling result is not affected.
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    void salvarEntrada(String alg)
    {
// Separa com vÃ­rgula os nomes de cada semaforo, e da enter
        String entrada = "";
        Semaforo sem;
        TarefaComSemaforo tar;
//        Salvo os semaforos
        Iterator<Semaforo> iterador = listaSemaforos.iterator();
        
        while (iterador.hasNext())
        {
            sem = iterador.next();
            // The last name ends the line instead of taking a comma.
            if (iterador.hasNext())
                entrada = entrada + sem.getNomeSemaforo() + ",";
            else
                entrada = entrada + sem.getNomeSemaforo() + "\n";
        }
        
//        Salvo as tarefas
        Iterator<TarefaComSemaforo> iteradorTar = tarefasList.iterator();
        
        while (iteradorTar.hasNext())
        {
            tar = iteradorTar.next();
            if (tar.getNome().equals("DS") == false && tar.getNome().equals("SS") == false)
                entrada = entrada + tar.toString() + "\n";
        }
        
//        Nomeio as linhas aqui com o nome da tarefa correta! a estrutura correta
        Iterator<TarefaComSemaforo> iterador2 = tarefasList.iterator();
        
        while(iterador2.hasNext())
        {
            TarefaComSemaforo tarefa = iterador2.next();
            ArrayList<EstruturaSemaforo> lis = tarefa.getSemaforosUsados();
            // A task without critical sections has no line here.
            if (!lis.isEmpty())
                entrada = entrada + tarefa.getNome() + ",";
            
            Iterator i = lis.iterator();
            
            while(i.hasNext())
            {
                EstruturaSemaforo estruTemp = (EstruturaSemaforo) i.next();
                // A task T with sections S1 and S2 yields a line starting T,S1 followed by CRC and
                // IRC, then a line starting T,S2.
                entrada = entrada + estruTemp.getNomeSemaforo() + "," +
                                estruTemp.getCRC() + "," + estruTemp.getIRC() + '\n';
                if (i.hasNext())
                    entrada = entrada + tarefa.getNome() + ",";
            }
        }
        try
        {
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            // dataString keeps this timestamp for getDataString; the log file takes its own stamp
            // in salvarSaida.
            dataString = s;
            File file = new File(alg + s + " INPUT.txt");
            FileWriter writer = new FileWriter(file);
            // The final newline is dropped here too, as in salvarSaida.
            writer.write(entrada, 0, entrada.length() - 1);
            writer.close();
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's input!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public void imprimirListaDeEventos(ArrayList<Mapa> mapa)
    {
        Iterator<Mapa> iterador = mapa.iterator();
        while( iterador.hasNext() )
        {
            Mapa mapaAux = iterador.next();
        }
    }

    public String getDataString() {
        // Null until salvarEntrada has run.
        return dataString;
    }
    
    /**
     * @return the tarefasList
     */
    public ArrayList<TarefaComSemaforo> getTarefasList()
    {
        // Returns the field itself, so the caller sees the statistics posted during the run.
        return tarefasList;
    }
    
    /**
     * @return the tarefasList convertida para Tarefa
     */
    public ArrayList<Tarefa> getTarefasListConvertidas()
    {
        // Builds a new list with one converted Tarefa per registered task, in the same order.
        ArrayList<Tarefa> tarefasListConvertidas = new ArrayList<Tarefa>();
        
        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        while (iterador.hasNext())
        {
            TarefaComSemaforo tarefaCS = iterador.next();
            tarefasListConvertidas.add(tarefaCS.converterParaTarefa());
        }
        
        return tarefasListConvertidas;
    }
    
    public ArrayList<EstruturaSemaforo> copiaSegura(ArrayList<EstruturaSemaforo> fonte)
    {
        // Copies name, IRC and CRC into new structures, so later changes to one side do not reach
        // the other.
        ArrayList<EstruturaSemaforo> retorno = new ArrayList<EstruturaSemaforo>();
        EstruturaSemaforo temp;
        Iterator<EstruturaSemaforo> iteradorZ = fonte.iterator();
        
        while(iteradorZ.hasNext())
        {
            EstruturaSemaforo novoObj = new EstruturaSemaforo();
            temp = iteradorZ.next();
            
            novoObj.setNomeSemaforo(temp.getNomeSemaforo());
            novoObj.setIRC(temp.getIRC());
            novoObj.setCRC(temp.getCRC());
            
            retorno.add(novoObj);
        }
        
        return retorno;
    }

    /**
     * @return the armazenaEscalonamentoTrocaPrioridade
     */
    ArrayList<TarefaParaComparacao> getEscalonamentoComparacao() {
        // Returns the field itself, holding one record per step that ran a task.
        return armazenaEscalonamentoTrocaPrioridade;
    }

    float definirLimiteDeGeracao()
    {
        // The LCM of the rounded periods is used when it lies between two and six times the
        // largest period; otherwise the limit is four times that period. Periods 4 and 6 give LCM
        // 12, which lies within 12 to 36, so the limit is 12. Periods 5, 7 and 9 give 315, above
        // 54, so the limit is 36.
        int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
        if (  MMC <= (6 * maiorPeriodo) && MMC >= (2 * maiorPeriodo) ) 
            return MMC; //MMC valido?
        else    //MMC invalido retorna limite de geracao geral
            return (4 * maiorPeriodo); //soh para tarefas muito desencontradas...
    }
    
}
