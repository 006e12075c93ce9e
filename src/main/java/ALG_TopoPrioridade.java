/*
 * Simulates priority ceiling scheduling of periodic tasks that lock semaphores, and logs the
 * result as text. Callers register tasks and semaphores with inserirTarefa and inserirSemaforo,
 * then call comecar, which fixes a time limit, expands each task into releases up to that limit
 * and hands them to escalonar. Each escalonar step rebuilds the waiting list and runs the first
 * ready, unblocked entry up to its next event: finish, critical-section entry or exit, or a
 * preempting arrival. The handler for that event updates the shared lists, semaphore owners,
 * system ceiling and inherited priorities. Statistics go back to the task definitions by name, and
 * at the end the log and a copy of the input are written to timestamped files.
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

/**
 * Classe referente ao algoritmo Priority Ceiling Protocol.
 */
public class ALG_TopoPrioridade {

    /**
     * Task definitions as registered; they hold no run state, but receive all per-task statistics
     * (start, end, interruption, response and delay times), looked up by name.
     */
    ArrayList<TarefaComSemaforo> tarefasList;
    /**
     * Every release generated up to limiteDeGeracao; an entry leaves only when it finishes (case 0
     * in escalonar), and an empty list is what ends the scheduling.
     */
    ArrayList<TarefaComSemaforoOcorrencia> todasOcorrenciasList;
    /**
     * Rebuilt at the start of each step from todasOcorrenciasList and cleared at its end; the
     * handlers add to it and remove from it during the step.
     */
    ArrayList<TarefaComSemaforoOcorrencia> tarefasEmEsperaList;
    /**
     * Sorted, duplicate-free release instants; copied into temposDeOcorrenciaVetor once generation
     * is done.
     */
    TreeSet<Float> temposDeOcorrenciaSet;
    float[] temposDeOcorrenciaVetor;
    /**
     * Set once by comecar; releases after this instant are never generated.
     */
    float limiteDeGeracao;
    /**
     * Total idle time, summed from the gaps the processor waits for the next release.
     */
    float tempoDeFolgas;
    String saidaDoEscalonamento = "";
    /**
     * Periods rounded to int, used only for the LCM in definirLimiteDeGeracao.
     */
    ArrayList<Integer> periodosList;
    int maiorPeriodo;
    /**
     * Current system ceiling as a priority number (smaller means higher priority); 1000 means no
     * semaphore is locked by another task.
     */
    int topo;
    ArrayList<Semaforo> listaSemaforos;
    /**
     * Semaphores currently locked; atualizaTopo derives the ceiling from it and the event search
     * checks it to see whether a task still holds a semaphore.
     */
    ArrayList<Semaforo> semaforosFechadosList;
    /**
     * One TarefaParaComparacao per non-idle step, in step order, returned by
     * getEscalonamentoComparacao.
     */
    ArrayList<TarefaParaComparacao> armazenaEscalonamentoTopoPrioridade;
    TarefaParaComparacao tarefaComparacao;
    String dataString; //usada para identificar o arquivo.
    /**
     * Semaphore holding the ceiling found by atualizaTopo, and its owner's name; null and empty
     * when there is none.
     */
    Semaforo semaforoTopo;
    String tarefaTopo;

    public ALG_TopoPrioridade() {
        tarefasList = new ArrayList<TarefaComSemaforo>();
        temposDeOcorrenciaSet = new TreeSet<Float>();
        todasOcorrenciasList = new ArrayList<TarefaComSemaforoOcorrencia>();
        tarefasEmEsperaList = new ArrayList<TarefaComSemaforoOcorrencia>();
        periodosList = new ArrayList<Integer>();
        maiorPeriodo = 0;
        tempoDeFolgas = 0;

        // The sentinel must stay above every real priority and ceiling, so that any locked
        // semaphore's ceiling replaces it.
        topo = 1000;
        tarefaTopo = "";
        semaforoTopo = null;
        listaSemaforos = new ArrayList<Semaforo>();
        semaforosFechadosList = new ArrayList<Semaforo>();
        armazenaEscalonamentoTopoPrioridade = new ArrayList<TarefaParaComparacao>();

    }

    /**
     * Must run after every inserirTarefa call, since the limit and the releases come from
     * tarefasList and periodosList. The limit is computed before generation because the generation
     * loop stops at it, and the time vector is built only after all releases exist. With no
     * releases nothing is scheduled and no file is written.
     */
    public void comecar() {
        saidaDoEscalonamento += "\n";
        limiteDeGeracao = definirLimiteDeGeracao();
        Utilitarios.imprimirLista(tarefasList);
        gerarInstantesDeOcorrenciaDasPeriodicas();

        Utilitarios.ordenarListaPorTempo2(todasOcorrenciasList);
        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);

        if (todasOcorrenciasList.size() > 0) {
            escalonar(0);
        }
    }

    /**
     * Handles one step from tempoAtual and then calls itself with the new time, so the call depth
     * equals the number of steps taken.
     */
    void escalonar(float tempoAtual) {
        //Saida caso nao haja mais tarefas
        if (todasOcorrenciasList.size() < 1) {
            // Output is saved before input because salvarEntrada is what sets dataString.
            saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
            salvarSaida();
            salvarEntrada("Priority Ceiling");
        } else {
            //Gerando lista de tarefas esperando pela CPU
            float proximoTempo = acharProximoTempo(tempoAtual);
            // Includes releases up to the next release instant, so entries that have not arrived
            // yet can be in the list; the idle test and the selection below filter them by
            // arrival.
            gerarListaDeEspera(tempoAtual, proximoTempo);
            //forcar ordenação da lista de tarefas em espera
            Utilitarios.ordenarListaPorPrioridadeInvertida(tarefasEmEsperaList);

            //Testa se o processador ficara ocioso em caso de todas tarefas memnores que o proximo tempo
            Iterator<TarefaComSemaforoOcorrencia> idleTest = tarefasEmEsperaList.iterator();
            // If nothing that is not blocked has arrived by tempoAtual, the processor idles until
            // the next occurrence time.
            boolean nonIdle = false;//flag, false significa que o processador ficara ocioso
            // Blocked entries stay in the list, so arrival alone is not enough to keep the
            // processor busy.
            while (idleTest.hasNext()) {
                TarefaComSemaforoOcorrencia task = idleTest.next();
                if (task.getChegada() <= tempoAtual && !task.isBlocked()) {
                    //significa que existe tarefas ativas no momento, logo, processador nao ficara ocioso.
                    nonIdle = true;
                }
            }

            if (nonIdle) {
                // Picks whatever entry the sort left first among those ready; nonIdle guarantees
                // the loop stops before running past the end of the list.
                TarefaComSemaforoOcorrencia tarefaExecutando = tarefasEmEsperaList.get(0);
                int i = 0;
                // After sorting, the first entry that has already arrived and is not blocked is
                // chosen to run; nonIdle proves there is one.
                while (tarefaExecutando.getChegada() > tempoAtual || tarefaExecutando.isBlocked()) {
                    i++;
                    tarefaExecutando = tarefasEmEsperaList.get(i);
                }
                // Taken out of the list so that the arrival scan below looks only at the other
                // tasks.
                tarefasEmEsperaList.remove(i);
                // jaExecutou is set by salvarSaidaDaTarefa whenever the task is interrupted, so
                // any later start is logged as a restart.
                if (tarefaExecutando.isJaExecutou()) {
                    saidaDoEscalonamento += "Time " + tempoAtual
                            + ": Task " + tarefaExecutando.getNome()
                            + " restarts its execution\n";
                } else {
                    saidaDoEscalonamento += "Time " + tempoAtual
                            + ": Task " + tarefaExecutando.getNome()
                            + " starts its execution\n";
                }

                tarefaComparacao = new TarefaParaComparacao();
                // Only releases at or before the limit get a start time and comparison data;
                // otherwise the record stays empty but is still stored at the end of the step.
                if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
                    //função para indicar a hora que a tarefa iniciou a execução.
                    addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
                    tarefaComparacao.setChegada(tempoAtual);
                    tarefaComparacao.setNome(tarefaExecutando.getNome());
                }
                // The event search finds the task's next event: its end, a critical section entry
                // or exit, or the arrival of a task that preempts it.
                //nextTaskAction = tempoInicio + (tempo de execucao restante da tarefa)
                int eventType = 0; //{0 - fim da tarefa, 1 - entrada na RC, 2 - saida da RC, 3 - chegada de outra tarefa}
                // Default event is the finish. Example: tempoAtual 3, carga 5, cargaUsada 2 gives
                // a finish at 6.
                float nextTaskAction = tempoAtual + tarefaExecutando.getCarga() - tarefaExecutando.getCargaUsada();
                //verificando se a proxima acao entrada, saida da RC ou chegada de nova tarefa ocorre antes que o proximo tempo, dos contrario
                //um identificador dizendo que a tarefa termina.
                //verifica se tem algum evento em RC
                Iterator<EstruturaSemaforo> e = tarefaExecutando.listaSemaforos.iterator();
                while (e.hasNext()) {
                    EstruturaSemaforo x = e.next();
                    Semaforo semToBe = procuraSemaforo(x.getNomeSemaforo());
                    if (tarefaExecutando.getNome().equals(semToBe.getTarefaNoSemaforo())) {
                        if (semaforosFechadosList.contains(semToBe)) { //Verifica se o semaforo tem a tarefa
                            if (nextTaskAction > tempoAtual + x.getCRC()) { //verifica se a tarefa antecede ou sucede o proximo evento de tempo
                                nextTaskAction = tempoAtual + x.getCRC();
                                eventType = 2;
                            }
                        }
                    } else {
                        if (nextTaskAction > tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada()) {
                            nextTaskAction = tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada();
                            eventType = 1;
                        }
                    }
                }
                //verifica se a chegada de outra tarefa acontece antes do fim da tarefa ou de evento de entrada/saida de regiao critica.
                Iterator<TarefaComSemaforoOcorrencia> otherTasks = tarefasEmEsperaList.iterator();
                while (otherTasks.hasNext()) {
                    TarefaComSemaforoOcorrencia taskEv = otherTasks.next();
                    // The scan stops at the first entry arriving after the current candidate, so
                    // later entries are not examined. A preempting arrival must be unblocked,
                    // arrive strictly before the candidate and have a base priority number below
                    // the runner's inherited one; an equal priority does not preempt.
                    if (taskEv.getChegada() > nextTaskAction) {
                        break;
                    }
                    //aqui tem que verificar melhor, se a tarefa tiver alguma prioridade alatorios ela n
                    //inserirá outra tarefa por cima.
                    if ((!taskEv.isBlocked())
                            && taskEv.getChegada() < nextTaskAction
                            && taskEv.getPrioridade() < tarefaExecutando.getPrioridadeHerdada()) {
                        nextTaskAction = taskEv.getChegada();
                        eventType = 3;
                    }
                }
                boolean interrompe;
                switch (eventType) {
                    // saidaRegiaoCritica releases any semaphore whose remaining CRC equals this
                    // last stretch. Note that terminoTarefa receives the finish time as its
                    // tempoAtual. The occurrence is removed from todasOcorrenciasList only after
                    // verificarDeadline has read it.
                    case 0:
                        // A critical section that ends with the task is released with it.
                        saidaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
                        addTempoTerminoExecucao(nextTaskAction, tarefaExecutando.getNome());
                        terminoTarefa(tarefaExecutando, nextTaskAction, tempoAtual);
                        tempoAtual = nextTaskAction;
                        tarefaComparacao.setSaida(tempoAtual);
                        tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                        tarefasEmEsperaList.remove(tarefaExecutando);
                        todasOcorrenciasList.remove(tarefaExecutando);
                        break;
                    // entradaNaRegiaoCritica returns true both when the task locks the semaphore
                    // and when it blocks, so a successful lock also ends the task's run for this
                    // step and the task competes again in the next one.
                    case 1:
                        interrompe = entradaNaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
                        if (interrompe) {
                            addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
                            tempoAtual = nextTaskAction;
                            tarefaComparacao.setSaida(tempoAtual);
                            tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                        } else {
                            tempoAtual = nextTaskAction;
                        }
                        break;
                    // The time and the comparison record advance only through the interrupt
                    // branch.
                    case 2:
                        interrompe = saidaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
                        if (interrompe) {
                            addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
                            tempoAtual = nextTaskAction;
                            tarefaComparacao.setSaida(tempoAtual);
                            tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                        }
                        break;
                    // For this event the elapsed run is charged to cargaUsada here, since
                    // tratarOcorrencia does not do it; entries and exits charge it inside their
                    // own handlers.
                    case 3:
                        interrompe = tratarOcorrencia(tarefaExecutando, tempoAtual, nextTaskAction);
                        if (interrompe) {
                            tarefaExecutando.setCargaUsada(tarefaExecutando.getCargaUsada() + nextTaskAction - tempoAtual);
                            addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
                            tempoAtual = nextTaskAction;
                            tarefaComparacao.setSaida(tempoAtual);
                            tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
                        }
                        break;

                    default:
                        break;
                }
                //armazenando a tarefa para comparacao
                armazenaEscalonamentoTopoPrioridade.add(tarefaComparacao); //COLETA DE INFO PARA APRESENTAR AO USUARIO
            } else {
                //nenhuma das tarefas são menores do que o tempo em excecao.
                //processador ficara ocioso.
                if (proximoTempo <= tempoAtual) {
                    // What is left is blocked for good, so the scheduling ends here.
                    saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
                    // proximoTempo is not after tempoAtual only when acharProximoTempo found no
                    // later release and fell back to the last one.
                    salvarSaida();
                    salvarEntrada("Priority Ceiling");
                    return;
                } else {
                    // Example: idle from 3 until the release at 5 adds 2 to tempoDeFolgas.
                    tempoDeFolgas += (proximoTempo - tempoAtual);
                    saidaDoEscalonamento += "Time " + tempoAtual
                            + ": Processor idle until " + proximoTempo + "\n";
                    tempoAtual = proximoTempo;
                }

            }
            // Cleared so that the next step rebuilds the list from todasOcorrenciasList; entries
            // re-added by the handlers do not carry over.
            tarefasEmEsperaList.clear();
            escalonar(tempoAtual);
        }
    }

    /**
     * Expands each task into releases at chegada + k * periodo while that value stays at or below
     * limiteDeGeracao. Example: chegada 1, periodo 4, limit 12 gives releases at 1, 5 and 9 with
     * deadlines 5, 9 and 13; 13 is past the limit, so no fourth release is made.
     */
    void gerarInstantesDeOcorrenciaDasPeriodicas() {
        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        while (iterador.hasNext()) {
            TarefaComSemaforo tarefa = iterador.next();
            int multiplicador = 0;
            while ((tarefa.getChegada() + multiplicador * tarefa.getPeriodo()) <= limiteDeGeracao) {
                TarefaComSemaforoOcorrencia tarefaOcorrencia = new TarefaComSemaforoOcorrencia(tarefa.getNome(),
                        tarefa.getCarga(), tarefa.getPrioridade(),
                        tarefa.getChegada() + multiplicador * tarefa.getPeriodo());
                tarefaOcorrencia.setTemSemaforo(tarefa.getTemSemaforo());
                // Each release gets its own copies of the semaphore entries because the handlers
                // decrement IRC and CRC per release; shared entries would carry one release's
                // progress into the next.
                tarefaOcorrencia.setSemaforosUsados(copiaSegura(tarefa.getSemaforosUsados()));
                tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefa.getPeriodo());
                tarefa.addNumeroDeOcorrencias();
                todasOcorrenciasList.add(tarefaOcorrencia);
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
                multiplicador++; //próximo lançamento: chegada + multiplicador * período
            }
        }
    }

    /**
     * Recomputes the system ceiling seen by the named task as the smallest ceiling value among the
     * semaphores locked by other tasks, starting from the sentinel 1000. When there are none it
     * resets to no ceiling semaphore and an empty owner.
     */
    private void atualizaTopo(String nomeTarefa) {
        topo = 1000;
        semaforoTopo = null;
        tarefaTopo = "";
        if (!semaforosFechadosList.isEmpty()) {
            Iterator<Semaforo> iteradorTopo = semaforosFechadosList.iterator();
            Semaforo semF;
            while (iteradorTopo.hasNext()) {
                semF = iteradorTopo.next();
                // Strict comparison keeps the first locked semaphore when two have the same
                // ceiling; semaphores the named task itself holds never set the ceiling it sees.
                if (semF.getPrioridadeTopo() < topo && !semF.getTarefaNoSemaforo().equals(nomeTarefa)) {
                    topo = semF.getPrioridadeTopo();
                    semaforoTopo = semF;
                    tarefaTopo = semF.getTarefaNoSemaforo();
                }
            }
        }
    }

    public ArrayList<Semaforo> getSemaforosUsados() {
        return listaSemaforos;
    }

    /**
     * Adds every release up to nextTime, whether or not it is blocked, in the order of
     * todasOcorrenciasList.
     */
    void gerarListaDeEspera(float tempoAtual, float nextTime) {
        Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
        while (iterador.hasNext()) {

            TarefaComSemaforoOcorrencia tarefa = iterador.next();
            if (tarefa.getChegada() <= nextTime) {
                tarefasEmEsperaList.add(tarefa);
            }
        }
    }

    /**
     * Logs the finish at the instant passed as tempoAtual, which escalonar sets to the finish
     * time. The deadline check and the response time are recorded only for releases within the
     * limit.
     */
    public void terminoTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal){
        saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome()
                + " finishes its execution\n";
        if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
            verificarDeadline(tempoAtual, tarefaExecutando.getNome(), tarefaExecutando.getChegada());
            //adiciona o tempo de entrega não importando se a tarefa perdeu o prazo de entrega
            addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
        }
    }

    /**
     * Returns true when the task either locks a semaphore or blocks on one during this step. Each
     * semaphore entry is checked: case 1 when the step ends exactly at its entry offset (exact
     * float equality), case 2 otherwise.
     */
    public boolean entradaNaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal) {
        ArrayList<EstruturaSemaforo> semTempoLista = tarefaExecutando.getSemaforosUsados();
        boolean bloqueado = false;
        // Every section is measured against the load used at the start of the step.
        float cargaUsada = tarefaExecutando.getCargaUsada();
        for (EstruturaSemaforo x : semTempoLista) {
            Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
            boolean semaforoFechado = semaforosFechadosList.contains(aSemaforo);
            //caso 1 ---------------------------------------------------------------------------------------------------
            if (tempoFinal - tempoAtual == x.getIRC() - cargaUsada) {
                // Priority ceiling: a free semaphore may be locked only by a task whose priority is
                // higher than the ceiling of every semaphore locked by other tasks; otherwise the
                // task blocks on the semaphore that holds that system ceiling.
                atualizaTopo(tarefaExecutando.getNome());
                // A free semaphore is treated as closed when the task's inherited priority number
                // is not strictly below the system ceiling, and the task then waits on the ceiling
                // semaphore instead. Example: T1 holds a semaphore with ceiling 2; a task at
                // priority 3 asks for a free S2, 3 >= 2, so it blocks on T1's semaphore; at
                // priority 1 it would lock S2. With no other locked semaphore, topo is 1000 and
                // any lower number locks.
                if (!semaforoFechado && tarefaExecutando.getPrioridadeHerdada() >= topo) {
                    aSemaforo = semaforoTopo;
                    semaforoFechado = true;
                }
                if (!semaforoFechado) {
                    // Locking charges the step to cargaUsada and zeroes IRC; from the next step
                    // the entry is seen as held, so the event search looks for its exit at CRC.
                    semaforosFechadosList.add(aSemaforo);
                    tarefaExecutando.setCargaUsada(cargaUsada + tempoFinal - tempoAtual);
                    x.setIRC(0);
                    //colocando semaforo como fechado.
                    aSemaforo.bloquearSemaforo(tarefaExecutando.getNome());
                    String motivoBloqueio = "Semaphore call";
                    salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
                    bloqueado = true;
                } else {
                    //Verificar se a tarefa é do mwsmo semaforo, se for nao faz nd ela esta te usando, caso nao bloqueia-la.
                    if (!tarefaExecutando.getNome().equals(aSemaforo.getTarefaNoSemaforo())) {
                        // Blocks only when another task owns the semaphore; if the task already
                        // owns it, nothing happens in this entry.
                        tarefaExecutando.setBlocked(true); //setando tarefaComSemaforoOcorrencia para bloqueada
                        aSemaforo.adicionarTarefaBloqueada(tarefaExecutando);

                        String motivoBloqueio = " by ceiling block";
                        tarefaExecutando.setCargaUsada(cargaUsada + tempoFinal - tempoAtual);
                        salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);

                        //colocando dados comparados.
                        tarefaComparacao.setSaida(tempoFinal);
                        tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());

                        // The blocked task leaves this step's waiting list; it stays in
                        // todasOcorrenciasList, and escalonar skips it until it is no longer
                        // blocked.
                        tarefasEmEsperaList.remove(tarefaExecutando); //estudar a possibilidade de eu ter que usar o ponteiro
                        //da tarefa para ser verdadeiro o resultado da comparacao acima.
                        ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = tarefasEmEsperaList;
                        // The ceiling rule: when the owner's inherited priority number is above
                        // the blocked task's base priority, the owner inherits the semaphore's
                        // ceiling. Example: owner inherited 4, blocked task 2, ceiling 1 gives the
                        // owner 1. Only an owner present in the waiting list is updated.
                        Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator();
                        TarefaComSemaforoOcorrencia tarCSO;
                        while (iteradorOcorrencias.hasNext()) {
                            tarCSO = iteradorOcorrencias.next();
                            if (tarCSO.getNome().equals(aSemaforo.getTarefaNoSemaforo())) {
                                if (tarCSO.getPrioridadeHerdada() > tarefaExecutando.getPrioridade()) {
                                    tarCSO.setPrioridadeHerdada(aSemaforo.getPrioridadeTopo());
                                }
                            }
                        }
                        bloqueado = true;
                    }
                }
            } else {//caso 2--------------------------------------------------------------------------------------------------
                // Equality was handled in case 1, so this runs when the step passes the entry
                // offset; the step is then taken off CRC and logged as critical-section time.
                if (tempoFinal - tempoAtual >= x.getIRC() - cargaUsada) {
                    x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
                    addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
                    addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);
                }
            }
        }
        // True if any entry in the loop locked or blocked.
        return bloqueado;
    }

    public boolean saidaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal) {
        // The result starts true and no path sets it to false, so callers always take their
        // interrupt branch.
        boolean interrompe = true;
        ArrayList<EstruturaSemaforo> semTempoLista = tarefaExecutando.getSemaforosUsados();
        Iterator<EstruturaSemaforo> iterador = semTempoLista.iterator();
        EstruturaSemaforo x;
        // Captured once so that every entry is measured against the load at the start of the step,
        // even after one release raises cargaUsada.
        float cargaUsada = tarefaExecutando.getCargaUsada();
        while (iterador.hasNext()) {
            x = iterador.next();
            Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
            // Exact float equality: a semaphore the task holds is released only when the step
            // length matches the remaining CRC exactly.
            if (x.getCRC() == tempoFinal - tempoAtual && tarefaExecutando.getNome().equals(aSemaforo.getTarefaNoSemaforo())) {
                // On release, the tasks waiting on the semaphore go back into this step's waiting
                // list, where they count for the higher-priority check below; next step they are
                // found again through todasOcorrenciasList.
                aSemaforo.liberarSemaforo();

                if (aSemaforo.seTemTarefasBloqueadas()) {
                    //colocar as tarefas outra vez para execucao
                    tarefasEmEsperaList.addAll(aSemaforo.desbloquearTarefas());
                }

                // Leaving the locked list lowers the ceiling the next atualizaTopo call will find.
                semaforosFechadosList.remove(aSemaforo);
                tarefaExecutando.setCargaUsada(cargaUsada + tempoFinal - tempoAtual);
                addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoAtual);
                addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoFinal);

                //TRATAR HERANCA DE PRIORIDADE
                tarefaExecutando.setPrioridadeHerdada(tarefaExecutando.getPrioridade());
                //verificar se as tarefas possuem outros semaforos para ver se nao acha uma herdada menor que
                //a sua, já que pode acontecer de a tarefa pegar dois semaforos diferentes em momentos
                //diferentes e só soltar um deles, e corendo o risco do outro afeta-la
                
                ArrayList<EstruturaSemaforo> semTL = tarefaExecutando.getSemaforosUsados();
                // Inherited priority drops back to the base, then takes the smallest priAtual
                // among the semaphores still in the task's list, including the one being released,
                // since it is removed only afterwards. Example: base 3 with priAtual values 2 and
                // 5 gives 2.
                Iterator<EstruturaSemaforo> itSL = semTL.iterator();
                EstruturaSemaforo y;
                while(itSL.hasNext()){
                    y = itSL.next();
                    Semaforo bSem = procuraSemaforo(y.getNomeSemaforo());
                    if(bSem.priAtual < tarefaExecutando.getPrioridadeHerdada()){
                            tarefaExecutando.setPrioridadeHerdada(bSem.priAtual);
                    }
                }
                
                // Removing through the iterator keeps the outer loop valid; a direct list remove
                // would make the next next() throw ConcurrentModificationException. Once removed,
                // later event searches no longer see this critical section.
                iterador.remove();
                //iremos verificar se na fila de espera tem tarefas de cima para continuar o escalonamento.
                if (tarefaExecutando.getCargaUsada() < tarefaExecutando.getCarga() && verificaSeHaTarefasComMaiorPrioridade(tarefaExecutando)) {
                    // Logged only when work remains and a waiting entry has a base priority number
                    // below this task's, blocked or not.
                    String motivoBloqueio = "There are tasks with higher priority in the queue";
                    salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
                    interrompe = true;
                }
            } else if (tempoFinal - tempoAtual > x.getIRC() - cargaUsada) {
                // For a semaphore not released now, a step longer than the offset to its entry is
                // taken off its CRC and logged as critical-section time.
                x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
                addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
                addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);
            }
        }
        return interrompe;
    }

    /**
     * Returns true when at least one release arriving exactly at tempoFinal has a priority number
     * at or below the runner's inherited one. Lower-priority arrivals are added to the waiting
     * list once each.
     */
    public boolean tratarOcorrencia(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal) {
        boolean interrompe = false;
        ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = retornarTarefasDoTempoAtual(tempoFinal);
        Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator();
        TarefaComSemaforoOcorrencia tarCSO;
        while (iteradorOcorrencias.hasNext()) {
            tarCSO = iteradorOcorrencias.next();
            // A tie does not leave the list: an arrival with the same number as the inherited
            // priority interrupts the runner.
            if (tarCSO.getPrioridade() > tarefaExecutando.getPrioridadeHerdada()) {
                //A tarefa que chegou tem prioridade menor que a herdada da tarefa atual:
                //vai para a fila de espera.
                if (!tarefasEmEsperaList.contains(tarCSO)) {
                    tarefasEmEsperaList.add(tarCSO);
                }
            } else {
                // The interruption is logged once for each preempting arrival at this instant.
                String motivoBloqueio = "by task with higher priority";
                salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);

                tarefaComparacao.setSaida(tempoFinal);
                tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());

                interrompe = true;
                // For each semaphore the interrupted task holds, the run is logged as
                // critical-section time and taken off CRC, and IRC is zeroed so that the next
                // event search looks for the exit rather than a new entry.
                if (tarefaExecutando.getTemSemaforo()) {
                    //verificando se a tarefa é do mesmo semarfo que está usando
                    ArrayList<EstruturaSemaforo> listaSemaforosDaTarefa = tarefaExecutando.getSemaforosUsados();
                    Iterator<EstruturaSemaforo> iterador = listaSemaforosDaTarefa.iterator();
                    EstruturaSemaforo estrSem;
                    while (iterador.hasNext()) {
                        estrSem = iterador.next();
                        Semaforo aSem = procuraSemaforo(estrSem.getNomeSemaforo());
                        if (tarefaExecutando.getNome().equals(aSem.getTarefaNoSemaforo())) {
                            addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoAtual);
                            addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoFinal);
                            estrSem.setCRC(estrSem.getCRC() - (tempoFinal - tempoAtual));
                            estrSem.setIRC(0); //tira o pertencimento atual da tarefa no semaforo.
                        }
                    }
                }
            }
        }
        return interrompe;
    }

    /**
     * Matches arrivals by exact float equality with the given instant.
     */
    ArrayList<TarefaComSemaforoOcorrencia> retornarTarefasDoTempoAtual(float tempo) {
        ArrayList<TarefaComSemaforoOcorrencia> retorno = new ArrayList<TarefaComSemaforoOcorrencia>();
        Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
        while (iterador.hasNext()) {
            TarefaComSemaforoOcorrencia tarefa = iterador.next();
            if (tarefa.getChegada() == tempo) {
                retorno.add(tarefa);
            }
        }
        return retorno;
    }

    /**
     * Returns release instants strictly after tempoAtual and strictly before tempoAtualMaisCarga,
     * scanning up to but not including the last element. Example: vector [0, 2, 4, 6] with (1, 5)
     * gives [2, 4].
     */
    ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga) {
        ArrayList<Float> tempos = new ArrayList<Float>(2);
        int i = 0;
        while (temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga && i + 1 < temposDeOcorrenciaVetor.length) {
            if (temposDeOcorrenciaVetor[i] > tempoAtual) {
                tempos.add(temposDeOcorrenciaVetor[i]);
            }
            i++;
        }
        return tempos;
    }

    /**
     * Only the first definition with the given name is updated; an unknown name changes nothing.
     * The three methods below follow the same lookup.
     */
    void addTempoInterrupcaoExecucao(float interrupcao, String nome) {
        for (TarefaComSemaforo tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
                break;
            }
        }
    }

    void addTempoInicioExecucao(float inicio, String nome) {
        for (TarefaComSemaforo tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addTempoInicioExecucao(inicio);
                return;
            }
        }
    }

    void addTempoTerminoExecucao(float termino, String nome) {
        for (TarefaComSemaforo tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addTempoTerminoExecucao(termino);
                break;
            }
        }
    }

    /**
     * Response time is finish minus release. Example: released at 5, finished at 9, records 4.
     */
    void addTempoEntrega(float termino, float ocorrencia, String nome) {
        for (TarefaComSemaforo tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
                break;
            }
        }
    }

    /**
     * Finds the release by arrival and name, which must still be in todasOcorrenciasList. When it
     * finished after its deadline, the delay is logged and counted on every definition with that
     * name. Example: deadline 13, finish 14.5 records a delay of 1.5.
     */
    void verificarDeadline(float tempoTermino, String nomeTar, float cheg) {
        TarefaComSemaforo tarefaTemp;
        Iterator<TarefaComSemaforo> iterador;
        Iterator<TarefaComSemaforoOcorrencia> it = todasOcorrenciasList.iterator();
        while (it.hasNext()) {
            TarefaComSemaforoOcorrencia ocorrenciaTemp = it.next();
            if ((ocorrenciaTemp.getChegada() == cheg) && (ocorrenciaTemp.getNome().equals(nomeTar))) {
                if (tempoTermino > ocorrenciaTemp.getDeadline()) {
                    saidaDoEscalonamento += " Task " + ocorrenciaTemp.getNome() + " lost its deadline (current time = " + tempoTermino +
                            ", deadline = " + ocorrenciaTemp.getDeadline() + ")\n";
                    iterador = tarefasList.iterator();
                    while (iterador.hasNext()) {
                        tarefaTemp = iterador.next();
                        if ((ocorrenciaTemp.getNome().equals(tarefaTemp.getNome()))) {
                            tarefaTemp.addNumeroDeAtrasos();
                            tarefaTemp.addTempoAtraso(tempoTermino - ocorrenciaTemp.getDeadline());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adds the event type to the Mapa whose instant equals tempoEvento, checking only the first
     * Mapa found at that instant; when no Mapa has that instant, a new one is appended with the
     * type.
     */
    public void insereEvento(float tempoEvento, int tipoEvento, ArrayList<Mapa> eventosList) {
        Iterator<Mapa> iter = eventosList.iterator();
        boolean achouTempo = false;
        while (iter.hasNext()) {
            Mapa mapa = iter.next();
            if (mapa.getInstanteEvento() != tempoEvento) {
                continue;
            } else {
                ArrayList<Integer> liz = mapa.getEventos();
                if ((!liz.isEmpty()) && (!liz.contains(tipoEvento))) {
                    mapa.put(tipoEvento);    //add ao mapa E,S ou C
                    achouTempo = true;
                } else if (liz.isEmpty()) {
                    mapa.put(tipoEvento);	//add ao mapa E,S ou C
                    achouTempo = true;
                }
                break;
            }
        }

        if (!achouTempo) {
            Mapa mapa = new Mapa(tempoEvento);
            mapa.put(tipoEvento);
            eventosList.add(mapa);
        }
    }

    /**
     * Appends the instant to the record for the given semaphore in the first task with that name
     * that has such a record; without a match nothing is stored. The end-time method below works
     * the same way.
     */
    public void addTemposInicioExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante) {
        TarefaComSemaforo tarCS;
        ArrayList<RegistroDeExecucaoDaRC> registrosList;
        RegistroDeExecucaoDaRC registro;
        Iterator<RegistroDeExecucaoDaRC> iteraDoor;

        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        while (iterador.hasNext()) {
            tarCS = iterador.next();
            if (tarCS.getNome().equals(nomeTarefa)) {
                registrosList = tarCS.getRegistroDeExecucaoDaRC();
                iteraDoor = registrosList.iterator();
                while (iteraDoor.hasNext()) {
                    registro = iteraDoor.next();
                    if (registro.getNomeSemaforo().equals(nomeSemaforo)) {
                        registro.addTemposInicioExecucaoDaRClist(instante);
                        return;
                    }
                }
            }
        }
    }

    public void addTemposTerminoExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante) {
        TarefaComSemaforo tarCS;
        ArrayList<RegistroDeExecucaoDaRC> registrosList;
        RegistroDeExecucaoDaRC registro;
        Iterator<RegistroDeExecucaoDaRC> iteraDoor;

        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        while (iterador.hasNext()) {
            tarCS = iterador.next();
            if (tarCS.getNome().equals(nomeTarefa)) {
                registrosList = tarCS.getRegistroDeExecucaoDaRC();
                iteraDoor = registrosList.iterator();
                while (iteraDoor.hasNext()) {
                    registro = iteraDoor.next();
                    if (registro.getNomeSemaforo().equals(nomeSemaforo)) {
                        registro.addTemposTerminoExecucaoDaRClist(instante);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Moves every entry point of the task back by the elapsed run. Example: IRC 5, run from 2 to 4
     * gives 3. A task without semaphores is left alone.
     */
    public void atualizarSemaforosUsados(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio) {
        if (tarefaExecutando.getTemSemaforo()) {
            ArrayList<EstruturaSemaforo> listaSem = tarefaExecutando.getSemaforosUsados();
            Iterator<EstruturaSemaforo> iterador = listaSem.iterator();
            EstruturaSemaforo eSem;
            while (iterador.hasNext()) {
                eSem = iterador.next();
                eSem.setIRC(eSem.getIRC() - (tempoAtual - tempoDeInicio));
            }
        }
    }

    /**
     * Stores a new Semaforo built from the name only, so the scheduler locks and unlocks its own
     * objects, not the caller's. Whether a duplicate is skipped depends on how Semaforo compares.
     */
    public void inserirSemaforo(Semaforo semaforo) {
        if (!listaSemaforos.isEmpty()) {
            if (!listaSemaforos.contains(semaforo)) {
                listaSemaforos.add(new Semaforo(semaforo.getNomeSemaforo()));
            }
        } else {
            listaSemaforos.add(new Semaforo(semaforo.getNomeSemaforo()));
        }
    }

    public void inserirTarefa(TarefaComSemaforo tar) {
        // The period is rounded for the LCM but truncated for maiorPeriodo. Example: period 7.6
        // adds 8 to periodosList, while maiorPeriodo becomes 7.
        periodosList.add(Math.round(tar.getPeriodo()));
        maiorPeriodo = (int) Math.max(tar.getPeriodo(), maiorPeriodo);

        tarefasList.add(tar);
    }

    /**
     * Callers pass the end of the step as tempoAtual, so the log shows when the interruption
     * happens. Setting jaExecutou makes the next start print as a restart.
     */
    public void salvarSaidaDaTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio, String motivo) {
        saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome()
                + " is interrupted " + motivo + "\n";
        tarefaExecutando.setJaExecutou();
    }

    public float getLimiteDeGeracao() {
        return limiteDeGeracao;
    }

    /**
     * Returns the first release instant strictly after tempoAtual, or the last one if there is
     * none. Example: vector [0, 4, 5, 10] with tempoAtual 4 gives 5; with tempoAtual 12 it gives
     * 10, which escalonar reads as no more releases. The vector must not be empty.
     */
    float acharProximoTempo(float tempoAtual) {
        int i;
        for (i = 0; (temposDeOcorrenciaVetor[i] <= tempoAtual) && (i + 1 < temposDeOcorrenciaVetor.length); i++) {
        }
        return temposDeOcorrenciaVetor[i];
    }

    /**
     * Linear search by name; returns null only when the registry is empty.
     */
    public Semaforo procuraSemaforo(String nomeSemaf) {
        Semaforo sem = null;
        Iterator it = listaSemaforos.iterator();
        while (it.hasNext()) {
            sem = (Semaforo) it.next();
            if (nomeSemaf.equals(sem.getNomeSemaforo())) {
                //achou o semaforo
                return sem;
            }
        }
        return sem;
    }

    /**
     * Compares base priorities, not inherited ones, and also counts blocked entries.
     */
    public boolean verificaSeHaTarefasComMaiorPrioridade(TarefaComSemaforoOcorrencia tarefaExecutando) {
        boolean retorno = false;
        if (!tarefasEmEsperaList.isEmpty()) {
            Iterator<TarefaComSemaforoOcorrencia> iterador = tarefasEmEsperaList.iterator();
            TarefaComSemaforoOcorrencia ocorr;

            while (iterador.hasNext()) {
                ocorr = iterador.next();
                if (ocorr.getPrioridade() < tarefaExecutando.getPrioridade()) {
                    //Se houver tarefa com maior prioridade a retorno será true
                    retorno = true;
                    break;
                }
            }
        }
        return retorno;
    }

    void salvarSaida() {
        try {
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            // Named after the algorithm plus a day-month-hour-minute-second stamp; two runs within
            // the same second write to the same name.
            File file = new File("Priority Ceiling" + s + ".txt");
            FileWriter writer = new FileWriter(file);
            // The last character, the final newline, is left out. The text is never empty here,
            // because comecar adds a leading newline and an end line is always added before this
            // call.
            writer.write(saidaDoEscalonamento, 0, saidaDoEscalonamento.length() - 1);
            writer.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }

    //-----------------------------------------------------------------------
    // WHENEVER THE USER OPENS A LIST OF TASKS, THEN THIS FUNCTION SAVES IT
    // IN A DIFFERENT FILE. IN THIS DIFFERENT FILE, this program WILL SAVE
    // THIS INPUT.
    //-----------------------------------------------------------------------
    void salvarEntrada(String alg) {
        // Builds the input text: first the semaphore names joined by commas, then one line per
        // task except those named DS or SS, then one "task,semaphore,CRC,IRC" line per semaphore
        // entry. The entries come from the task definitions, which keep their values because each
        // release works on copies.
        String entrada = "";
        Semaforo sem;
        TarefaComSemaforo tar;
        TarefaComSemaforo tarefa;
        EstruturaSemaforo estruTemp;
        ArrayList<EstruturaSemaforo> lis;
        Iterator i;

        //Salvando a lista de semáforos.
        Iterator<Semaforo> iterador = listaSemaforos.iterator();
        while (iterador.hasNext()) {
            sem = iterador.next();
            if (iterador.hasNext()) {
                entrada += sem.getNomeSemaforo() + ",";
            } else {
                entrada += sem.getNomeSemaforo() + "\n";
            }
        }

        //Salvando informações das tarefas.
        for (TarefaComSemaforo tar1 : tarefasList) {
            tar = tar1;
            if ((!tar.getNome().equals("DS")) && (!tar.getNome().equals("SS"))) {
                entrada += tar.toString() + "\n";
            }
        }

        //Salvando informações dos semáforos de cada tarefa.
        Iterator<TarefaComSemaforo> iterador2 = tarefasList.iterator();
        while (iterador2.hasNext()) {
            tarefa = iterador2.next();
            lis = tarefa.getSemaforosUsados();
            // A task without critical sections has no line here.
            if (!lis.isEmpty()) {
                // A task's name starts its first semaphore line here, and each following line in
                // the loop below.
                entrada += tarefa.getNome() + ",";
            }
            i = lis.iterator();
            while (i.hasNext()) {
                estruTemp = (EstruturaSemaforo) i.next();
                entrada += estruTemp.getNomeSemaforo() + "," +
                        estruTemp.getCRC() + "," +
                        estruTemp.getIRC() + "\n";
                if (i.hasNext()) {
                    entrada += tarefa.getNome() + ",";
                }
            }
        }

        //Salvando esta entrada.
        try {
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            // Kept so that callers can match other output to this run's files through
            // getDataString.
            dataString = s;

            File file = new File(alg + s + " INPUT.txt");
            FileWriter writer = new FileWriter(file);
            // As in salvarSaida, the trailing newline is dropped.
            writer.write(entrada, 0, entrada.length() - 1);
            writer.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's input!", "Error...", JOptionPane.ERROR_MESSAGE);
        }

    }

    //---------------------------------------------------------------------
    // THIS FUNCTION IS USED TO TEST THE EVENTS MAP.
    //---------------------------------------------------------------------
    public void imprimirListaDeEventos(ArrayList<Mapa> mapa) {
        Iterator<Mapa> iterador = mapa.iterator();
        while (iterador.hasNext()) {
            Mapa mapaAux = iterador.next();
        }
    }

    public String getDataString() {
        return dataString;
    }

    public ArrayList<TarefaComSemaforo> getTarefasList() {return tarefasList;}

    /**
     * Builds a new list with one converted Tarefa per definition, in the same order.
     */
    public ArrayList<Tarefa> getTarefasListConvertidas() {
        ArrayList<Tarefa> tarefasListConvertidas = new ArrayList<Tarefa>();
        TarefaComSemaforo tarefaCS;
        Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
        while (iterador.hasNext()) {
            tarefaCS = iterador.next();
            tarefasListConvertidas.add(tarefaCS.converterParaTarefa());
        }
        return tarefasListConvertidas;
    }

    /**
     * Copies name, IRC and CRC into new objects, so changes to the copy never reach the source
     * entries; an empty source gives an empty list.
     */
    public ArrayList<EstruturaSemaforo> copiaSegura(ArrayList<EstruturaSemaforo> fonte) {
        Iterator<EstruturaSemaforo> iteradorZ;
        ArrayList<EstruturaSemaforo> retorno = new ArrayList<EstruturaSemaforo>();
        iteradorZ = fonte.iterator();
        while (iteradorZ.hasNext()) {
            EstruturaSemaforo novoObj = new EstruturaSemaforo();
            EstruturaSemaforo temp = iteradorZ.next();
            novoObj.setNomeSemaforo(temp.getNomeSemaforo());
            novoObj.setIRC(temp.getIRC());
            novoObj.setCRC(temp.getCRC());
            retorno.add(novoObj);
        }
        return  retorno;
    }

    ArrayList<TarefaParaComparacao> getEscalonamentoComparacao(){ return armazenaEscalonamentoTopoPrioridade; }

    /**
     * Uses the LCM of the periods when it is between 2 and 6 times the largest period, and 4 times
     * the largest period otherwise. Examples: periods 4 and 6 give LCM 12 within [12, 36], so 12;
     * periods 7, 11 and 13 give 1001 > 78, so 28; periods 5 and 10 give 10 < 20, so 40.
     */
    float definirLimiteDeGeracao() {
        int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
        if ((MMC > 6 * maiorPeriodo) || (MMC < (2 * maiorPeriodo))){
            return 4 * maiorPeriodo;
        } else {
            return MMC;
        }
    }

}
