/*
 * Simulates preemptive fixed-priority scheduling of periodic tasks on one processor, where shorter
 * periods get higher priority, and records the resulting timeline. Tasks registered through
 * inserirTarefa feed comecar. It fixes a simulation horizon, ranks the tasks, expands each into
 * timed instances with deadlines, and then drives the recursive escalonar loop from time 0. Each
 * step either skips over idle time or runs the instance at the head of the priority-sorted waiting
 * list until it finishes or a higher-priority arrival cuts it off. Each step appends to a text
 * log, to per-task statistics held in the Tarefa objects and to a list of executed segments. When
 * no instances remain, the log and the task list are written to timestamped text files.
 */
import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/*Implementa o algoritmo Taxa Monotonica*/

public class ALG_TaxaMonotonica
{
    /**
     * Elements are cast to TarefaPeriodica during sorting, instance generation and deadline
     * handling, so any other Tarefa placed here would throw ClassCastException.
     */
    ArrayList<Tarefa> tarefasList;
    /**
     * Generated instances not yet finished; an instance leaves only when it completes, and
     * scheduling ends when this list is empty.
     */
    ArrayList<TarefaBasica> todasOcorrenciasList;
    /**
     * Ready instances, filled by gerarListaDeEspera at their arrival time and also early by
     * verificarSePodeExecutarSemInterromper when a non-preempting instance arrives during a run.
     */
    ArrayList<TarefaBasica> tarefasEmEsperaList;
    
    //TreeSet: Sem elementos repetidos e ordenada
    TreeSet<Float> temposDeOcorrenciaSet ;
    /**
     * Periods rounded to the nearest integer, used only by definirLimiteDeGeracao to pick the
     * horizon.
     */
    ArrayList<Integer> periodosList;

    /**
     * verificarSePodeExecutarSemInterromper reads this field's priority, so it must be assigned
     * before that check runs.
     */
    TarefaBasica tarefaExecutando;

    /**
     * tempoDeFolgas accumulates idle processor time; maiorPeriodo starts at 0 and keeps the
     * largest unrounded period seen by inserirTarefa.
     */
    float limiteDeGeracao, tempoDeFolgas, maiorPeriodo;
    /**
     * Built once in comecar after every instance exists; the time searches rely on its ascending
     * order.
     */
    float temposDeOcorrenciaVetor []; //Tempos de ocorrencia das tarefas em um tipo de array
    /**
     * When true each instance gets a randomly scaled load instead of the nominal one; it must be
     * set before comecar.
     */
    boolean variacao;
    /**
     * Always ends with a newline, which salvarSaida drops when writing.
     */
    String saidaDoEscalonamento = "";
    String dataString;
    /**
     * One entry per execution segment with name, start, end and the segment length stored in
     * carga; idle stretches add no entry.
     */
    ArrayList<TarefaParaComparacao> armazenaEscalonamentoTaxaMonotonica;    
    public ALG_TaxaMonotonica()
    {
        tarefasList = new ArrayList<Tarefa>(5);
        temposDeOcorrenciaSet = new TreeSet<Float>();
        todasOcorrenciasList = new ArrayList<TarefaBasica>();
        tarefasEmEsperaList = new ArrayList<TarefaBasica>();
        periodosList = new ArrayList<Integer>();
        armazenaEscalonamentoTaxaMonotonica=new ArrayList<TarefaParaComparacao>();
    }
    
    
    /**
     * Step order matters: instance generation needs the horizon, instances copy priorities when
     * created, and the time array and instance list must be complete before escalonar starts.
     */
    public void comecar()
    {

        System.out.println("");
        saidaDoEscalonamento+="\n";
        limiteDeGeracao = definirLimiteDeGeracao();
        atribuirPrioridadeAsTarefas();
        Utilitarios.imprimirLista(tarefasList);
        System.out.println("");
        gerarInstantesDeOcorrenciaDasPeriodicas();

        Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);

        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);

        // The time array is non-empty exactly when some instance exists, because every instance
        // adds its arrival to the set; acharProximoTempo depends on this.
        if (todasOcorrenciasList.size() > 0)
        {

            escalonar(0);
        }
        else // Se não existe nenhuma tarefa
        {
            System.out.println("There are no tasks to schedule.");
            saidaDoEscalonamento+="There are no tasks to schedule.\n";
        }
    }

    /*Metodo para capturar escalonamento*/
    ArrayList<TarefaParaComparacao> getEscalonamentoComparacao()
    {
        return armazenaEscalonamentoTaxaMonotonica;
    }

    //Atribui prioridades baseadas no periodo de tarefa, criterio de desempate e a carga de tarefa
   void atribuirPrioridadeAsTarefas()
    {
        //Ordena por periodo crescente; em empate, por carga decrescente
        Collections.sort(tarefasList,
                new Comparator()
                {
                    // A smaller period sorts first; for equal periods the larger load sorts first,
                    // so two period-5 tasks with loads 2 and 1 rank the load-2 task higher. Full
                    // ties keep insertion order because Collections.sort is stable.
                    public int compare(Object o1, Object o2)
                    {

                        TarefaPeriodica t1 = (TarefaPeriodica)o1;
                        TarefaPeriodica t2 = (TarefaPeriodica)o2;

                        if(t1.getPeriodo() < t2.getPeriodo())
                        {
                            return -1;
                        }
                        if(t1.getPeriodo() > t2.getPeriodo())
                        {
                            return 1;
                        }

                        if(t1.getCarga() > t2.getCarga())
                        {
                            return -1;
                        }
                        if(t1.getCarga() < t2.getCarga())
                        {
                            return 1;
                        }
                        return 0;
                    }
                }
                );
         //A primeira tarefa da lista ordenada recebe a maior prioridade (n), a ultima recebe 1
        Iterator it = tarefasList.iterator();
        // For tasks sorted as periods 4, 5 and 10 the priorities become 3, 2 and 1; a larger
        // number means higher priority, as the preemption test expects.
        int pri = tarefasList.size();
        while(it.hasNext())
        {
            TarefaPeriodica tarTemp = (TarefaPeriodica) it.next();
            tarTemp.setPrioridade(pri);
            pri--;
        }
    }
    
    //Gera os instantes de ocorrencia de cada tarefa periodica ate o limite de geracao
    void gerarInstantesDeOcorrenciaDasPeriodicas()
    {

        Iterator iterador = tarefasList.iterator();
        while(iterador.hasNext())
        {
            TarefaPeriodica tarefa = (TarefaPeriodica) iterador.next();
            int multiplicador = 0;

            // Arrivals are chegada + k*periodo for k = 0, 1, ... up to and including the horizon;
            // arrival 0, period 5 and horizon 20 give 0, 5, 10, 15 and 20.
            while(tarefa.getChegada() + multiplicador*tarefa.getPeriodo() <= limiteDeGeracao)
            {
                TarefaBasica tarefaOcorrencia;
                if(variacao)
                {
                    float c = gerarCargaComVariacao(tarefa.getCarga());
                    tarefaOcorrencia = new TarefaBasica(tarefa.getNome(), c, tarefa.getChegada() + multiplicador*tarefa.getPeriodo());
                }
                else
                {
                    tarefaOcorrencia = new TarefaBasica(tarefa.getNome(), tarefa.getCarga(), tarefa.getChegada() + multiplicador*tarefa.getPeriodo());
                }

                // Priorities must already be assigned, since each instance copies its task's value
                // here.
                tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
                tarefa.addNumeroDeOcorrencias();

                // Each instance must end by its next release; arrival 10 with period 5 gives
                // deadline 15.
                tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefa.getPeriodo());
                todasOcorrenciasList.add(tarefaOcorrencia);
                // Equal arrivals from different tasks collapse into one decision point in the set.
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());

                multiplicador++;
            }
        }
    }

    /**
     * Math.random is in [0, 1), so the factor is in [0.9, 1.1); a load of 10 becomes a value from
     * 9 up to just under 11.
     */
    float gerarCargaComVariacao(float carg)
    {
        return (float)(carg * (0.9 + (Math.random()*(0.2))));   //Carga entre 90% e 110% da original
    }

    /**
     * Each call handles one step at tempoAtual and then calls itself with the advanced time, so
     * recursion depth grows with the number of steps.
     */
    void escalonar(float tempoAtual)
    {
        
        // Reached only after every instance has been removed on completion; both output files are
        // written here.
        if(todasOcorrenciasList.size() < 1)

        {
            saidaDoEscalonamento+="Time "+tempoAtual+": End of scheduling\n";
            salvarSaida();
            salvarEntrada("Rate Monotonic");

        }
        else

        {
            // Computed before the ready list is refreshed; it bounds how far the chosen instance
            // runs before a preemption check is needed.
            float proximoTempo = acharProximoTempo(tempoAtual);
            // Only instances arriving exactly now are added; instances already waiting stay from
            // earlier steps.
            gerarListaDeEspera(tempoAtual);
            Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);

            if(tarefasEmEsperaList.size() < 1) //Lista de espera vazia: processador ocioso
            {

                // Idle time jumps straight to the next arrival; idling from 3 to 5 adds 2.
                tempoDeFolgas += (proximoTempo - tempoAtual);
                saidaDoEscalonamento+="Time "+tempoAtual+": Processor idle until "+proximoTempo+"\n";

                tempoAtual = proximoTempo;
            }
            else
            {
                TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
                
                // The instance at index 0 after the Utilitarios sort is the one dispatched.
                tarefaExecutando = tarefasEmEsperaList.get(0);

                //Envia a mensagem de qual tarefa iniciou a execucao

                if (tarefaExecutando.isJaExecutou())
                {

                    saidaDoEscalonamento+="Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" restarts its execution\n";
                    
                }
                else
                {
                    
                    saidaDoEscalonamento+="Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" starts its execution\n";

                }
                float tempoDeInicio = tempoAtual;
                // Every generated instance arrives at or before the horizon, so this branch
                // records each instance produced by gerarInstantesDeOcorrenciaDasPeriodicas.
                if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                {                    
                    addTempoInicioExecucao(tempoDeInicio, tarefaExecutando.getNome());
                    tarefaAux.setChegada(tempoDeInicio);
                    tarefaAux.setNome(tarefaExecutando.getNome());
                }
                /*Caso 1: Tarefa executa sem interrupção até o fim.*/
                boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual, tarefaExecutando.getCarga(), proximoTempo);
                
                // The first check looks only at proximoTempo, so later arrivals before the finish
                // are tested too. Example: start 0 and load 7, with a lower-priority arrival at 3
                // and a higher-priority one at 5. The check at 3 passes, the interval (3, 7)
                // yields 5, the check at 5 fails and proximoTempo becomes 5.
                if(podeExecutarCargaCompleta)
                {
                   
                    ArrayList<Float> proximosTempos = new ArrayList <Float>(2);
                    float proxTemp = 0;
                    proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, (tempoAtual+tarefaExecutando.getCarga()));
                    Iterator it = proximosTempos.iterator();

                    while(it.hasNext())
                    {
                        proxTemp = ((Float)it.next()).floatValue();
                        podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual, tarefaExecutando.getCarga(), proxTemp);
                        if(!podeExecutarCargaCompleta)
                        {
                            // Times are scanned in ascending order and the loop stops at the first
                            // failure, so the earliest preempting arrival decides the cut.
                            proximoTempo = proxTemp;
                            break;
                        }
                    }


                }

                if(podeExecutarCargaCompleta)                   //Terminou de executar
                {
                    // Uses the remaining load, which earlier interruptions have already reduced,
                    // measured from this segment's start.
                    tempoAtual = tempoDeInicio + tarefaExecutando.getCarga();
                    
                    saidaDoEscalonamento+="Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" finishes its execution\n";                    
                    
                    if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                    {
                        addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
                        // Must run before the removal below, because verificarDeadline looks the
                        // instance up in todasOcorrenciasList by name and arrival.
                        verificarDeadline(tempoAtual, tarefaExecutando.getNome(), tarefaExecutando.getChegada());
                        // Response time runs from the original arrival and includes time spent
                        // preempted; arrival 0 finishing at 7 records 7.
                        addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
                        tarefaAux.setSaida(tempoAtual);
                        // Segment length is this segment's end minus its start, not the instance's
                        // full load.
                        tarefaAux.setCarga(tarefaAux.getSaida()-tarefaAux.getChegada());
                    }
                    //Retira a tarefa das listas
                    tarefasEmEsperaList.remove(tarefaExecutando);
                    // Removing the instance from both lists is what eventually lets the recursion
                    // stop.
                    todasOcorrenciasList.remove(tarefaExecutando);
                }
                else   //Interrompida: atualiza carga restante e jaExecutou
                {
                    tempoAtual = proximoTempo;
                    
                    saidaDoEscalonamento+="Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" is interrupted\n";                 
                    // The remaining load shrinks by the time just run, so load 7 started at 0 and
                    // cut at 5 leaves 2. The instance stays in the ready list so it can resume
                    // later.
                    tarefaExecutando.setCarga(tarefaExecutando.getCarga() - (tempoAtual - tempoDeInicio));
                    tarefaExecutando.setJaExecutou(true);
                    
                    if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                    {
                        addTempoInterrupcaoExecucao(tempoAtual, tarefaExecutando.getNome());
                        tarefaAux.setSaida(tempoAtual);
                        tarefaAux.setCarga(tarefaAux.getSaida()-tarefaAux.getChegada());
                    }
                }
                // Added for both finished and interrupted segments.
                armazenaEscalonamentoTaxaMonotonica.add(tarefaAux);
            }
            
            // Also reached after an idle step, which has already moved tempoAtual forward.
            escalonar(tempoAtual);
        }
    }

    /* Encontra o tempo de ocorrencia da 1ª tarefa que deve entrar
     em execucao, ou seja, o menor tempo de ocorrencia maior
     que o tempo atual (ou o ultimo, se nao houver)
     */
    float acharProximoTempo(float tempoAtual)
    {       
        // Returns the first value strictly greater than tempoAtual, or the last value if none is.
        // With times 0, 4, 5 and 8, a current time of 4 gives 5 and a current time of 9 gives 8.
        // The array must not be empty.
        int i = 0;
        while(temposDeOcorrenciaVetor[i] <= tempoAtual && i+1 < temposDeOcorrenciaVetor.length) i++;
        return temposDeOcorrenciaVetor[i];
    }

    // Adiciona a lista de espera as ocorrencias que chegam no tempo atual
    void gerarListaDeEspera(float tempoAtual)
    {
        Iterator iterador = todasOcorrenciasList.iterator();
        while(iterador.hasNext())
        {
            TarefaBasica tarefa = (TarefaBasica) iterador.next();

            // Exact float equality, so an instance joins only at the step whose time equals its
            // arrival.
            if(tarefa.getChegada() == tempoAtual)
            {
                tarefasEmEsperaList.add(tarefa);
            }
        }
    }

    //Retorna uma lista contendo as tarefas cuja chegada coincida com o tempo informado
    ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo)
    {
        ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();
        Iterator iterador = todasOcorrenciasList.iterator();
        while(iterador.hasNext())
        {
            TarefaBasica tarefa = (TarefaBasica) iterador.next();

            // Uses the same exact-equality match as gerarListaDeEspera.
            if(tarefa.getChegada() == tempo)
            {
                retorno.add(tarefa);
            }
        }
        return retorno;
    }

    /* Verifica se a tarefa pode continuar a execucao sem ser interrompida */
    boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo)
    {

        ArrayList tarefasNoProximoTempo = new  ArrayList<TarefaBasica>();

        // Finishing at or before the next arrival means nothing can interrupt, so no instances are
        // inspected.
        if(tempoAtual + carg <= proximoTempo)

        {

            return true;
        }
        else

        {
            tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
            Iterator it = tarefasNoProximoTempo.iterator();
            while(it.hasNext())
            {
                TarefaBasica tarefaTemp = (TarefaBasica) it.next();

                //Tarefa de prioridade maior que chega no proximo tempo preempta a atual
                if(tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade())
                {
                    // Instances later in this loop are not added here; they join at the next step,
                    // where tempoAtual equals their arrival.
                    return false;
                }
                else
                {
                    /*Torna disponiveis as tarefas que chegam no proximo tempo
                      sem preemptar a tarefa em execucao*/
                    if(!(tarefasEmEsperaList.contains(tarefaTemp)))
                    {
                        // Equal or lower priorities do not preempt but must become ready now.
                        // After the run completes, tempoAtual is past their arrival and
                        // gerarListaDeEspera would no longer match them.
                        tarefasEmEsperaList.add(tarefaTemp);
                    }

                }
            }
            return true;
        }


    }

    //Localiza os tempos do vetor que estejam entre tempoAtual e tempoAtualMaisCarga
    ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga)
    {
        ArrayList<Float> tempos = new ArrayList<Float>(2);
        int i = 0;

        // Bounds are excluded, and the scan stops at the first value not below the upper bound
        // because the array is ascending; times 0, 3, 5, 7 and 10 with bounds 3 and 7 give only 5.
        while(i < temposDeOcorrenciaVetor.length && temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga)
        {
            if(temposDeOcorrenciaVetor[i] > tempoAtual)
            {
                tempos.add(new Float (temposDeOcorrenciaVetor[i]));
            }
            i++;
        }

        return tempos;
    }

    //Adiciona tempo de início de execucao na tarefa com o nome informado
    void addTempoInicioExecucao(float inicio, String nome)
    {

        // Updates only the first task whose name matches and records nothing if none matches; the
        // next three methods follow the same pattern.
        Iterator iterador = tarefasList.iterator();
        while(iterador.hasNext())
        {
            Tarefa tarefaTemp = (Tarefa) iterador.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoInicioExecucao(inicio);
                break;
            }
        }
    }

    //Adiciona tempo de interrupção na execução da tarefa com o nome informado
    void addTempoInterrupcaoExecucao(float interrupcao, String nome)
    {

        Iterator iterador = tarefasList.iterator();
        while(iterador.hasNext())
        {
            Tarefa tarefaTemp = (Tarefa) iterador.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
                break;
            }
        }
    }

    //Adiciona tempo de término de execucao na tarefa com o nome informado
    void addTempoTerminoExecucao(float termino, String nome)
    {

        Iterator iterador = tarefasList.iterator();
        while(iterador.hasNext())
        {
            Tarefa tarefaTemp = (Tarefa) iterador.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoTerminoExecucao(termino);
                break;
            }
        }
    }

    //Adiciona tempo de entrega (termino - ocorrencia) na tarefa com o nome informado
    void addTempoEntrega (float termino, float ocorrencia, String nome)
    {

        Iterator iterador = tarefasList.iterator();
        while(iterador.hasNext())
        {
            Tarefa tarefaTemp = (Tarefa) iterador.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoEntregaExecucao (termino - ocorrencia);
                break;
            }
        }
    }

    //Verifica se a ocorrencia terminou apos seu deadline
    void verificarDeadline(float tempoTermino, String nomeTar, float cheg)
    {
        // Finds the instance by both arrival and name, and stops after the first late match.
        Iterator it = todasOcorrenciasList.iterator();

        while(it.hasNext())
        {
            //Pega a tarefa atual
            
            TarefaBasica tarefaTemp = (TarefaBasica) it.next();
            //Se for desta ocorrencia
            if(tarefaTemp.getChegada() == cheg && tarefaTemp.getNome().equals(nomeTar))
            {
                //Se o tempo de termino for maior que o deadline, a tarefa perdeu o deadline
                if(tempoTermino > tarefaTemp.getDeadline())
                {
                    System.out.println("   Tarefa "+tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")");
                    saidaDoEscalonamento+="   Tarefa "+tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";    
                    
                    //aumenta o numero de atrasos da tarefa periodica correspondente
                    Iterator iterador = tarefasList.iterator();
                    while(iterador.hasNext())
                    {
                        TarefaPeriodica tarefaTemp2 = (TarefaPeriodica) iterador.next();

                        // There is no break here, so every periodic task with this name is
                        // charged. Lateness is finish minus deadline, so a deadline of 15 with a
                        // finish at 17 records 2.
                        if(tarefaTemp.getNome().equals(tarefaTemp2.getNome()))
                        {
                            tarefaTemp2.addNumeroDeAtrasos();
                            tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());

                        }
                    }                   
                    break;
                }
            }
        }
    }

    public void inserirTarefa(TarefaPeriodica tar)
    {
        
        // A period of 4.5 is stored as 5, while maiorPeriodo keeps the unrounded value.
        periodosList.add(Integer.valueOf(Math.round(tar.getPeriodo())));
        
        maiorPeriodo = Math.max(tar.getPeriodo(), maiorPeriodo);
        tarefasList.add(tar);
    }

    public void setVariacao(boolean variacao)
    {
        
        this.variacao = variacao;
    }

    public ArrayList<Tarefa> getTarefasList()
    {
        
        return tarefasList;
    }
    public int getNumTarefas()
    {
         return (tarefasList.size()+1);
    }
    public float getLimiteDeGeracao()
    {
        return limiteDeGeracao;
    }
    public String getDataString()
    {
        return dataString;
    }

    void salvarSaida()
    {
        try
        {
            Date data = new Date();
            
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            
            String s = formatter.format(data);
            // Named from the prefix plus day, month abbreviation, hour, minute and second; a
            // second run within the same second overwrites the file.
            File file = new File("Rate Monotonic"+s+".txt");
            java.io.FileWriter writer = new java.io.FileWriter(file);
            // Writes every character except the trailing newline.
            writer.write(saidaDoEscalonamento, 0, saidaDoEscalonamento.length() - 1);
            writer.close();
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }

    void salvarEntrada(String alg)
    {
        String entrada="";

        for(Tarefa tar: tarefasList)
        {

            // Entries named DS or SS are left out of the input file.
            if(!(tar.getNome().equals("DS")) && !(tar.getNome().equals("SS")))
            {
                entrada+=tar.toString()+"\n";

            }
        }
        try
        {
            Date data = new Date();
            
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            
            String s = formatter.format(data);
            // Exposed through getDataString; it stays unset until salvarEntrada runs at the end of
            // scheduling.
            dataString=s;
            File file = new File(alg+s+" INPUT.txt");
            java.io.FileWriter writer = new java.io.FileWriter(file);
            writer.write(entrada, 0, entrada.length() - 1);
            
            writer.close();
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }

    //Usa o MMC dos periodos se estiver entre 2 e 6 vezes o maior periodo; senao, 4 vezes o maior periodo
    float definirLimiteDeGeracao()
    {
        // If the Utilitarios value is 12 for periods 4 and 6, it lies within 12 to 36 and is kept.
        // If it is 210 for periods 3, 7 and 10, it exceeds 60 and the horizon becomes 40.
        int MMC=Utilitarios.calcularMMCDosPeriodos(periodosList);
        if(( MMC>6*(maiorPeriodo))||(MMC<2*(maiorPeriodo)) )return (4*(maiorPeriodo));
        else return MMC;
    }    
}
