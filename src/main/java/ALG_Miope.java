import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Esta classe realiza o escalonamento sem considerar
 * futuras chegadas de tarefas aperiodicas
 * no processador
 */
public class ALG_Miope {

    float limiteDeGeracao;
    int tamanhoDaJanela;
    //armazena todos os processadores com suas respectivas listas de tarefas
    ArrayList<Processador> processadoresList = new ArrayList();
    int numeroDeProcessadoresCompletados;
    ArrayList<Integer> indiceDosProcessadoresQueFalharamOuTerminaram = new ArrayList();
    String[] saidasDosEscalonamentos;
    String saidaDoEscalonamentoCompleta;
    int indiceTarefaParaFazerBacktracking;
    boolean variacao;
    boolean falhou;
    String dataString;

    public void comecar() {
        saidaDoEscalonamentoCompleta = "";
        saidasDosEscalonamentos = new String[processadoresList.size()];
        // Each processor's trace starts with a newline, so it is separated from its heading when
        // joined below.
        for (int i = 0; i < saidasDosEscalonamentos.length; i++) {
            saidasDosEscalonamentos[i] = "\n";
        }
        // Arrival instants are drawn from 0 up to this limit. For example, a largest load of 3 and
        // a window of 4 give 3 * 5 * 4 = 60. A largest load below 1 counts as 1, so the range
        // holds more whole instants than the occurrences of one task.
        limiteDeGeracao = Math.max(getMaiorCarga(), 1) * 5 * tamanhoDaJanela;
        saidaDoEscalonamentoCompleta += "Processors list and their tasks:\n\n";
        for (Processador proc : processadoresList) {
            gerarInstantesDeOcorrenciaDasAperiodicas(proc);
            // Sorting happens after all occurrences are generated. The waiting lists built in
            // escalonar keep this order, so the first waiting task has the smallest relative
            // deadline.
            ordenarTarefasPorDeadlineRelativo(proc);
            saidaDoEscalonamentoCompleta += "" + proc + "\n";
            saidaDoEscalonamentoCompleta += Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), "   ") + "\n";

            Utilitarios.imprimirLista(proc.getTarefasOcorrenciasList(), "   ");
        }
        //executa o escalonador local de cada processador
        while (numeroDeProcessadoresCompletados < processadoresList.size()) {
            for (int z = 0; z < processadoresList.size(); z++) {
                // Finished processors are skipped. The outer loop ends only when escalonarTarefa
                // has counted every processor as complete.
                if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(z)) {
                    escalonar(processadoresList.get(z), z);
                }
            }
        }
        for (int e = 0; e < saidasDosEscalonamentos.length; e++) {
            saidaDoEscalonamentoCompleta += "Scheduling for processor " + processadoresList.get(e).getNome() + "\n";
            saidaDoEscalonamentoCompleta += saidasDosEscalonamentos[e] + "\n";
        }
        //salva as saídas do escalonamento no texto do arquivo
        salvarSaida("Miopic");
        salvarEntrada("Miopic");
    }

    //ordena a lista de ocorrencias de tarefas de cada processador pelo deadline relativo
    void ordenarTarefasPorDeadlineRelativo(Processador proc) {
        Utilitarios.ordenarListaPorDeadlineRelativo(proc.getTarefasOcorrenciasList());
    }

    void gerarInstantesDeOcorrenciaDasAperiodicas(Processador proc) {
        int numeroSorteadas = 0;
        int indice;
        // Math.random() is in [0,1), so 4 + r rounds to 4 when r < 0.5 and to 5 otherwise. Each
        // processor therefore gets 4 or 5 occurrences per window slot. For example, a window of 3
        // gives 12 or 15 occurrences.
        int multiplicador = Math.round(4.0f + (float) Math.random());
        int numeroDeTarefasQueOcorrerao = multiplicador * tamanhoDaJanela;
        // Every declared task occurs at least once before the extra occurrences are drawn at
        // random.
        for (TarefaAperiodica tarTemp : proc.getTarefasList()) {
            criarTarefaOcorrencia(tarTemp, proc);
            numeroSorteadas++;
        }
        // A processor without tasks draws nothing.
        while (numeroSorteadas < numeroDeTarefasQueOcorrerao && proc.getTarefasList().size() > 0) {
            // Truncating random * size gives each index 0..size-1 alike.
            indice = (int) (Math.random() * proc.getTarefasList().size());
            Tarefa tarefa = proc.getTarefasList().get(indice);
            criarTarefaOcorrencia(tarefa, proc);
            numeroSorteadas++;
        }
    }

    void criarTarefaOcorrencia(Tarefa tarTemp, Processador proc) {
        //gera um instante aleatório segundo uma distribuição estatística uniforme
        //que representa o tempo de chegada da tarefa aperiodica, sem repetir o instante para a mesma tarefa
        float cheg = Math.round(Math.random() * limiteDeGeracao);
        // Redraws until this task name has no occurrence at this instant. This loop only ends if
        // the range holds more distinct whole instants than occurrences of the same name.
        while (verificarSeOTempoJaFoiSorteado(cheg, tarTemp.getNome(), proc)) {
            cheg = Math.round(Math.random() * limiteDeGeracao);
        }
        //carga com variacao
        TarefaBasica tarTempOcorrencia;
        if (variacao) {
            float c = gerarCargaComVariacao(tarTemp.getCarga());
            tarTempOcorrencia = new TarefaBasica(tarTemp.getNome(), c, cheg);
            // The stored deadline is absolute: arrival plus the task's relative deadline. For
            // example, arrival 12 with relative deadline 8 gives 20.
            tarTempOcorrencia.setDeadline(cheg + tarTemp.getDeadline());
        } //se nao houver variacao
        else {
            tarTempOcorrencia = new TarefaBasica(tarTemp.getNome(), tarTemp.getCarga(), cheg);
            tarTempOcorrencia.setDeadline(cheg + tarTemp.getDeadline());
        }
        // The occurrence needs the task's resources, which decide where it may migrate.
        tarTempOcorrencia.recursos = tarTemp.getRecursos();
        proc.addTarefaOcorrencia(tarTempOcorrencia);
        // The occurrence is recorded in the list and also in the processor's per-name count and
        // arrival records.
        proc.addNumeroDeOcorrencias(tarTempOcorrencia.getNome());
        proc.addInstanteDeOcorrencias(tarTempOcorrencia.getNome(), cheg);
    }

    boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar, Processador proc) {
        for (TarefaBasica tar : proc.getTarefasOcorrenciasList()) {
            if (tar.getNome().equals(nomeTar)) {
                if (tar.getChegada() == tempo) {
                    return true;
                }
            }
        }
        return false;
    }

    float gerarCargaComVariacao(float carg) {

        // Multiplies the load by a factor in [0.9, 1.1). For example, a load of 10 becomes
        // something in 9..11.
        return (float) (carg * (0.9 + (Math.random() * 0.2)));
    }

    /**
     * Realiza um passo do escalonamento das tarefas aperiodicas de um
     * processador, considerando as tarefas de uma janela.
     *
     * @param proc processador cujas tarefas serao escalonadas
     * @param indiceProc indice do processador na lista de processadores
     */
    private void escalonar(Processador proc, int indiceProc) {

        ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
        ArrayList<TarefaBasica> listaDeEspera = new ArrayList();
        //percorre a lista de tarefas e verifica quais estão na lista de espera do processador e adiciona em uma lista
        for (TarefaBasica tar : tarefasOcorrenciasList) {
            // Only occurrences that have arrived by the processor's current time can be scheduled.
            // The list order is kept.
            if (tar.getChegada() <= proc.getTempoProcessador()) {
                //caso a tarefa já tenha chegado ao processador, adiciona à lista de espera para executar
                listaDeEspera.add(tar);
            }

        }
        //testa se a lista está vazia ou nao
        if (tarefasOcorrenciasList.size() == 0) {
            // A processor that was given no tasks ends at once.
            numeroDeProcessadoresCompletados++;
            indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc);
            saidasDosEscalonamentos[indiceProc] += "End of scheduling for processor " + proc.getNome() + "\n";
        } else if (listaDeEspera.size() == 0) {
            // The processor is idle and jumps to the arrival of the first occurrence in the list.
            saidasDosEscalonamentos[indiceProc] += "Tempo " + proc.getTempoProcessador()
                    + ": Processor idle until " + proc.getTarefasOcorrenciasList().get(0).getChegada() + "\n";
            //avancar o tempo para o inicio da prox tarefa da lista de ocorrencias
            proc.setTempoProcessador(proc.getTarefasOcorrenciasList().get(0).getChegada());
        } else {
            if (listaDeEspera.size() == 1) {
                //escalona a tarefa que está na fila de espera
                escalonarTarefa(listaDeEspera.get(0), proc,
                        Math.max(proc.getTempoProcessador(), listaDeEspera.get(0).getChegada()), indiceProc);
            } else {

                float tempoAtualTemp = proc.getTempoProcessador();

                int numeroRealDeTarefasParaProcessar = 0;
                // At most tamanhoDaJanela waiting tasks are analyzed together. This also bounds
                // the permutations tried in fazerBacktracking.
                if (listaDeEspera.size() < tamanhoDaJanela) {
                    numeroRealDeTarefasParaProcessar = listaDeEspera.size();
                } else {
                    numeroRealDeTarefasParaProcessar = tamanhoDaJanela;
                }
                ArrayList<TarefaBasica> tarefasASeremAnalisadasList = new ArrayList(numeroRealDeTarefasParaProcessar);
                //copia da lista de espera somente a quantidade de tarefas que serao analisadas
                for (int i = 0; i < numeroRealDeTarefasParaProcessar; i++) {
                    tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
                }
                // The analysis cannot start before the first analyzed task has arrived.
                tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(), tempoAtualTemp);
                boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList, tempoAtualTemp);
                //se nenhuma tarefa causa violacao de uma restricao, commit
                if (feasible) {
                    escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);
                } //se houver uma violacao algum teste, deve-se realizar o backtracking
                else {
                    //se for zero, entao o algoritmo falhou no backtracking
                    if (indiceTarefaParaFazerBacktracking == 0) {
                        saidasDosEscalonamentos[indiceProc] += "Backtracking failed: no possible backtracking to perform!\n";
                        falhou = true;
                        //escalona somente a primeira tarefa
                        escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);
                    } else {
                        //tenta realizar o backtracking
                        if (fazerBacktracking(tarefasASeremAnalisadasList,
                                tarefasASeremAnalisadasList.get(indiceTarefaParaFazerBacktracking), proc, indiceProc, numeroRealDeTarefasParaProcessar)) {
                            //Se o BT foi feito com sucesso, chama o algoritmo de escalonamento novamente
                            // o algoritmo refaz o escalonamento com os reajustes da lista de ocorrencias
                            escalonar(proc, indiceProc);
                        } else {
                            //se o BT falhou, entao escalona somente a primeira tarefa
                            saidasDosEscalonamentos[indiceProc] += "Backtracking failed: max number of backtrackings was reached!\n";
                            falhou = true;
                            escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);
                        }
                    }
                }
            }
        }
    }

    /**
     * Executa uma tarefa no processador a partir do tempo informado, registra
     * o inicio, o termino e uma eventual perda de deadline, e remove a tarefa
     * da lista de ocorrencias do processador.
     *
     * @param tarefaExecutando Tarefa que sera executada
     */
    private void escalonarTarefa(TarefaBasica tarefaExecutando, Processador proc, float tempoAtual, int indiceProc) {
        saidasDosEscalonamentos[indiceProc] += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " starts its execution\n";
        proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
        //avança o tempo
        tempoAtual = tempoAtual + tarefaExecutando.getCarga();
        saidasDosEscalonamentos[indiceProc] += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " finishes its execution\n";
        // Finishing exactly at the deadline is not a loss; only a finish strictly after it is.
        if (tarefaExecutando.getDeadline() < tempoAtual) {
            saidasDosEscalonamentos[indiceProc] += "             Task " + tarefaExecutando.getNome() + " lost its deadline ("
                    + tarefaExecutando.getDeadline() + ")\n";
            proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());
        }
        proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
        proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
        // Removing the occurrence is what moves scheduling forward. Each call to escalonar
        // schedules at most one task, except for the idle jump.
        proc.getTarefasOcorrenciasList().remove(tarefaExecutando);
        proc.setTempoProcessador(tempoAtual);
        proc.addNumeroDeTarefasEfetivamenteExecutadas();
        // This runs once per processor because its index is added to the skip list right after.
        // The count then never exceeds the number of processors.
        if (proc.getTarefasOcorrenciasList().size() == 0) {
            //Esta variavel guarda o número de processadores que já termianram o processamento 
            //das tarefas aperiódicas, determinando, desta forma, a finalização do algoritmo
            numeroDeProcessadoresCompletados++;
            indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc);
            saidasDosEscalonamentos[indiceProc] += "End of scheduling for processor " + proc.getNome() + "\n";
        }
        proc.addIndiceDaJanelaAtual();
    }

    /**
     * Testa se todas as tarefas da lista cumprem os seus deadline e, no
     * processo, atualiza a variavel global indiceTarefaParaFazerBacktracking
     * com o indice da primeira tarefa que perde o seu deadline.
     *
     * @param tarefas lista de tarefas que serão verificadas no escalonamento
     * @return Verdadeiro se todas as tarefas cumprirem seus deadlines e falso do contrário
     */
    private boolean verificarSeTodasTarefasCumpremSeusDeadlines(ArrayList<TarefaBasica> tarefas, float tempoAtualTemp) {
        // An empty list returns false. The field indiceTarefaParaFazerBacktracking is written only
        // when a task fails, so on success it keeps its previous value.
        boolean retorno = false;
        int indice = -1;

        for (TarefaBasica tar : tarefas) {
            indice++;
            // Each task starts at the later of the simulated time and its own arrival.
            if (verificarDeadline(Math.max(tempoAtualTemp, tar.getChegada()), tar)) {
                //atualizar o tempoAtualTemp para continuar verificando a proxima tarefa
                //se houver uma espera, deve verificar se o TAL+C é menor que o TAA

                if (tar.getChegada() > tempoAtualTemp) {
                    //avanca o tempo para a chegada + a carga
                    tempoAtualTemp = Math.max(tar.getCarga() + tar.getChegada(), tempoAtualTemp);
                } else {
                    tempoAtualTemp = tar.getCarga() + tempoAtualTemp;
                }
                retorno = true;
            } else {
                indiceTarefaParaFazerBacktracking = indice;
                retorno = false;
                break;
            }
        }
        return retorno;
    }

    /**
     * Verifica se a tarefa que seria iniciada no tempo parâmetro irá cumprir o
     * seu deadline
     *
     * @param tempoInicio tempo para a tarefa começar
     * @param tarefa tarefa que se deseja saber se perderá o deadline no tempo
     * do parâmetro
     * @return verdadeiro se cumprir o deadline e false do contrario
     */
    private boolean verificarDeadline(float tempoInicio, TarefaBasica tarefa) {
        // The check is inclusive: a start at 7 with load 3 meets a deadline of 10.
        if (tempoInicio + tarefa.getCarga() <= tarefa.getDeadline()) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Tenta resolver o backtracking, se tiver solução a lista de tarefas segura
     * é atualizada.
     *
     * @return Verdadeiro, se o algoritmo encontrou uma permutação válida e
     * false do contrário
     */
    private boolean fazerBacktracking(ArrayList<TarefaBasica> tarefas, TarefaBasica tar, Processador proc, int indiceProc, int numeroRealDeTarefasParaProcessar) {
        //tentar fazer o weak backtracking
        saidasDosEscalonamentos[indiceProc] += " >> Backtracking:\n" + Utilitarios.imprimirListaString(tarefas, "    ");
        // All n! orders of the analyzed tasks may be tried. For example, a window of 5 means up to
        // 120 feasibility checks.
        float tempoAtualTemp = 0;
        ArrayList<TarefaBasica> tarefasTempList = new ArrayList();
        TarefaBasica[] tarefasArray = new TarefaBasica[tarefas.size()];
        tarefas.toArray(tarefasArray);
        //gera todas as permutacoes das tarefas analisadas
        PermutationGenerator permutacoes = new PermutationGenerator(tarefas.size());

        //percorre cada permutação possível testando válidas para salvar em uma lista válida
        while (permutacoes.hasMore()) {
            int[] indices = permutacoes.getNext();
            for (int i = 0; i < indices.length; i++) {
                // tarefasTempList is cleared only after a failed order. On success the method
                // returns with the list filled.
                tarefasTempList.add(tarefasArray[indices[i]]);
            }
            //a primeira tarefa deve começar com o tempo atual do processador

            tempoAtualTemp = Math.max(tarefasTempList.get(0).getChegada(), proc.getTempoProcessador());
            // Each order starts at the later of its first task's arrival and the processor's
            // current time. This is the same rule used in escalonar.
            boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasTempList, tempoAtualTemp);
            if (feasible) {
                //atualiza o vetor de tarefas reordenado a partir do baktracking
                ArrayList<TarefaBasica> listaTemporaria = new ArrayList();
                listaTemporaria.addAll(proc.getTarefasOcorrenciasList());
                Utilitarios.imprimirLista(listaTemporaria, "Temporary List ");
                int e = 0;
                int indice = 0;
                //coloca as tarefas na ordem da permutacao nas posicoes que as tarefas analisadas
                //ocupavam na lista de ocorrencias, localizadas com base no metodo IndexOf
                for (TarefaBasica tarTemp : tarefasTempList) {
                    // Finds where the e-th task of the original analyzed order sits in the
                    // occurrence list. The task at that slot is replaced by the e-th task of the
                    // permutation, so only the analyzed slots change. Matching relies on indexOf,
                    // which uses equals.
                    indice = proc.getTarefasOcorrenciasList().indexOf(tarefas.get(e));
                    listaTemporaria.set(indice, tarTemp);
                    e++;
                }
                Utilitarios.imprimirLista(listaTemporaria, "Temporary List 2 ");
                // The reordered copy replaces the processor's list. The caller's
                // tarefasOcorrenciasList reference in escalonar still points to the old list.
                proc.setTarefasOcorrenciasList(listaTemporaria);

                saidasDosEscalonamentos[indiceProc] += " >> Backtracking found a solution:\n" + Utilitarios.imprimirListaString(tarefasTempList, "    ");
                return true;
            }//caso nao haja uma possibilidade de preservar as restrições, limpa a lista temporária e tenta outra permutação
            else {
                tarefasTempList.clear();
            }
        }
        saidasDosEscalonamentos[indiceProc] += " >> Backtracking could not find a solution!\n";
        return false;
    }

    //GETTERS AND SETTERS    
    float getLimiteDeGeracao() {
        return limiteDeGeracao;
    }

    public ArrayList<Processador> getProcessadoresList() {
        return processadoresList;
    }

    public String getDataString() {
        return dataString;
    }

    public void setTamanhoDaJanela(int tamanhoDaJanela) {
        this.tamanhoDaJanela = tamanhoDaJanela;
    }

    void setVariacao(boolean valor) {
        variacao = valor;
    }

    public void addProcessador(Processador proc) {
        processadoresList.add(proc);
    }

    float getMaiorCarga() {
        float maiorCarga = 0;
        for (Processador proc : processadoresList) {
            for (Tarefa tar : proc.getTarefasListTarefa()) {
                maiorCarga = Math.max(maiorCarga, tar.getCarga());
            }
        }
        return maiorCarga;
    }

    //Este método salva a saída do programa em um arquivo de texto
    public void salvarSaida(String algoritmo) {
        try {
            Date data = new Date();
            // The file name carries the time to the second. Two saves in the same second with the
            // same algorithm name write to the same file.
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            File file = new File(algoritmo + s + ".txt");
            FileWriter writer = new FileWriter(file);
            // Writes every character except the last, which drops the final newline of the output.
            writer.write(saidaDoEscalonamentoCompleta, 0, saidaDoEscalonamentoCompleta.length() - 1);
            writer.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void salvarEntrada(String algoritmo) {
        String entrada = "";
        // The input file starts with the processor count, then one name per line, then the window
        // size, then one line per task.
        entrada += (processadoresList.size() + "\n");
        //salva o nome de todos os processadores que serão utilizados na simulação
        for (Processador proc : processadoresList) {
            entrada += (proc.getNome() + "\n");
        }
        entrada += (tamanhoDaJanela + "\n");
        //salva todas as tarefas que serão utilizadas para cada processador
        for (Processador proc : processadoresList) {
            for (int i = 0; i < proc.getTarefasList().size(); i++) {
                // Copies of tasks migrated in were not entered by the user.
                if (proc.getTarefasList().get(i).isMigrada()) {
                    continue;
                }
                entrada += ("Processor = " + proc.getNome() + ", Name = "
                        + proc.getTarefasList().get(i).getNome() + ", Load = "
                        + proc.getTarefasList().get(i).getCarga() + ", Deadline = "
                        + proc.getTarefasList().get(i).getDeadline()
                        + ", Resources = ");
                // An exception while listing resources skips the rest of that task's resources.
                // The finally block still ends the line.
                try {
                    Iterator it = proc.getTarefasList().get(i).getRecursos().iterator();
                    while (it.hasNext()) {
                        entrada += (String) it.next() + " ";
                    }
                } catch (Exception e) {
                } finally {
                    entrada += "\n";
                }
            }
        }
        try {
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            // dataString keeps the timestamp of the input file. The output file's own timestamp
            // was taken earlier and may differ.
            dataString = s;
            File file = new File(algoritmo + s + " INPUT.txt");
            FileWriter writer = new FileWriter(file);
            // As in salvarSaida, the last character, the trailing newline, is left out.
            writer.write(entrada, 0, entrada.length() - 1);
            writer.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }

}
