import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class ALG_TaxaMonotonicaBasico {

    ArrayList<Tarefa> tarefasList;                 //Conjunto de tarefas de entrada
    ArrayList<TarefaBasica> todasOcorrenciasList;  //Lista que contém as ocorrências das tarefas (Instâncias de TarefaBasica)
    ArrayList<TarefaBasica> tarefasEmEsperaList;   //Lista com as tarefas prontas para executar em um certo instante
    TreeSet<Float> temposDeOcorrenciaSet;          //Conjunto ordenado dos instantes em que acontecem ocorrências

    ArrayList<Integer> periodosList;

    TarefaBasica tarefaExecutando;                 //A tarefa que está sendo executada em um dado instante

    float limiteDeGeracao;                         //Limite de geração. Ocorrências que chegam após o limite são ignoradas
    float tempoDeFolgas;
    float maiorPeriodo;

    float[] temposDeOcorrenciaVetor;
    boolean variacao;

    String saidaDoEscalonamento = "";

    public ALG_TaxaMonotonicaBasico(float maiorPeriod) {
        tarefasList = new ArrayList<Tarefa>(5);
        temposDeOcorrenciaSet = new TreeSet<Float>();
        todasOcorrenciasList = new ArrayList<TarefaBasica>();
        tarefasEmEsperaList = new ArrayList<TarefaBasica>();
        periodosList = new ArrayList<Integer>();
        maiorPeriodo = maiorPeriod;
    }

    public void comecar() {

        // Only one hyperperiod-sized window is simulated, up to maiorPeriodo as given by the
        // caller.
        limiteDeGeracao = maiorPeriodo;

        atribuirPrioridadeAsTarefas();
        gerarInstantesDeOcorrencia();
        // The occurrences must be sorted by time before scheduling, and the instant array must be
        // built after generation so it contains every arrival.
        Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);

        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
        if (todasOcorrenciasList.size() > 0) {
            escalonar(0);
        } else {
            System.out.println("There are no periodic tasks to schedule.");
        }
    }

    //******************************* MÉTODOS DE INICIALIZAÇÃO *******************************//
    //Método para atribuir a prioridade às tarefas
    private void atribuirPrioridadeAsTarefas() {
        // Rate-monotonic order: shorter period first, and for equal periods the larger load first.
        Collections.sort(tarefasList, new Comparator() {
            
            public int compare(Object o1, Object o2) {
                TarefaPeriodica t1 = (TarefaPeriodica) o1;
                TarefaPeriodica t2 = (TarefaPeriodica) o2;
                if (t1.getPeriodo() < t2.getPeriodo()) {
                    return -1;
                }
                if (t1.getPeriodo() > t2.getPeriodo()) {
                    return 1;
                } else if (t1.getCarga() > t2.getCarga()) {
                    return -1;
                } else if (t1.getCarga() < t2.getCarga()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        Iterator it = tarefasList.iterator();

        // A higher number means higher priority. The first task, the shortest period, gets
        // tarefasList.size(), and the last gets 1.
        int pri = tarefasList.size();
        while (it.hasNext()) {
            TarefaPeriodica tarTemp = (TarefaPeriodica) it.next();
            tarTemp.setPrioridade(pri);
            pri--;
        }

    }

    //Método para gerar as ocorrências
    private void gerarInstantesDeOcorrencia() {

        TarefaPeriodica tarefa;
        Iterator iterador = tarefasList.iterator();
        while (iterador.hasNext()) {
            tarefa = (TarefaPeriodica) iterador.next();
            // Generates arrivals chegada + k*periodo up to and including limiteDeGeracao. Example:
            // arrival 0, period 4, limit 10 gives 0, 4 and 8. A zero period would never end this
            // loop.
            for (int multiplicador = 0; (tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())) <= limiteDeGeracao; multiplicador++) {
                TarefaBasica tarefaOcorrencia = new TarefaBasica(tarefa.getNome(), tarefa.getCarga(), tarefa.getChegada() + ((multiplicador) * tarefa.getPeriodo()));
                tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
                // The relative deadline equals the period.
                tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefa.getPeriodo()); //O deadline da ocorrência é sua chegada mais o período da tarefa
                todasOcorrenciasList.add(tarefaOcorrencia);
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
            }
        }
    }

    //Método que faz o escalonamento recursivamente, executando a ocorrência pronta de maior prioridade
    private void escalonar(float tempoAtual) {

        // Recursion ends at the generation limit or when every occurrence has finished. Each call
        // advances time by one event, so deep schedules grow the call stack.
        if ((tempoAtual >= limiteDeGeracao) || (todasOcorrenciasList.size() < 1)) {
            return;
        }

        float proximoTempo = acharProximoTempo(tempoAtual);         //Em qual instante a próxima ocorrência chega

        gerarListaDeEspera(tempoAtual);                             //Quais serão as ocorrências que estarão prontas para execução

        Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);   //Ordena a lista por prioridade

        if (tarefasEmEsperaList.size() < 1) {                        //Caso não existam tarefas aguardando execução, a CPU fica ociosa
            // Idle CPU time until the next arrival is accumulated as slack.
            tempoDeFolgas += (proximoTempo - tempoAtual);
            tempoAtual = proximoTempo;
        } else {                                                      //Caso não, pega a tarefa do início da lista e a executa

            tarefaExecutando = tarefasEmEsperaList.get(0);
            float tempoDeInicio = tempoAtual;

            boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual, tarefaExecutando.getCarga(), proximoTempo);


            if (podeExecutarCargaCompleta) {
                float proxTemp = 0;

                ArrayList proximosTempos = new ArrayList(2);

                // Collects every arrival instant strictly after proximoTempo and before the finish
                // time. Each is checked in order, and the first higher-priority arrival becomes
                // the preemption point.
                proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, tempoAtual + tarefaExecutando.getCarga());

                Iterator it = proximosTempos.iterator();
                while (it.hasNext()) {
                    proxTemp = (Float) it.next();
                    podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual, tarefaExecutando.getCarga(), proxTemp);

                    if (!podeExecutarCargaCompleta) {
                        break;
                    }
                }
                // When the list is empty proxTemp stays 0, so proximoTempo becomes 0. That only
                // matters in the preempted branch, which cannot be reached with an empty list.
                proximoTempo = proxTemp;
            }

            if (podeExecutarCargaCompleta) {
                // Completion removes the occurrence from both lists so it is never selected or
                // matched by arrival time again.
                tempoAtual = tempoDeInicio + tarefaExecutando.getCarga();
                tarefasEmEsperaList.remove(tarefaExecutando);
                todasOcorrenciasList.remove(tarefaExecutando);

            } else {
                tempoAtual = proximoTempo;
                // Preemption keeps the occurrence in both lists with reduced load. Example: load 3
                // started at 2 and preempted at 4 leaves load 1.
                tarefaExecutando.setCarga(tarefaExecutando.getCarga() - (tempoAtual - tempoDeInicio));
            }
        }
        escalonar(tempoAtual);
    }

    //Método para achar o próximo tempo de ocorrência
    private float acharProximoTempo(float tempoAtual) {
        int i;
        // Linear scan over the sorted arrival instants; stops at the last index, so when no
        // arrival is later than tempoAtual the last instant is returned. The caller then treats it
        // as the next event, and the idle or run step can reach or pass limiteDeGeracao, which
        // ends recursion.
        for (i = 0; temposDeOcorrenciaVetor[i] <= tempoAtual && i + 1 < temposDeOcorrenciaVetor.length; i++);
        return temposDeOcorrenciaVetor[i];
    }

    //Método para gerar a lista de espera com as ocorrências que estão aguardando execução
    private void gerarListaDeEspera(float tempoAtual) {
        /*
         * Nessa lista serão colocadas as ocorrências cujo tempo de chegada
         * é exatamente tempoAtual.
         */

        TarefaBasica tarefa;
        Iterator iterador = todasOcorrenciasList.iterator();
        while (iterador.hasNext()) {
            tarefa = (TarefaBasica) iterador.next();
            // Exact float equality on arrival time. Times derived by arithmetic, such as a start
            // plus a load, must match arrival values exactly to be picked up.
            if (tarefa.getChegada() == tempoAtual) {
                tarefasEmEsperaList.add(tarefa);
            }
        }

    }

    private ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
        ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();
        TarefaBasica tarefa;
        Iterator iterador = todasOcorrenciasList.iterator();
        while (iterador.hasNext()) {
            tarefa = (TarefaBasica) iterador.next();
            if (tarefa.getChegada() == tempo) {
                retorno.add(tarefa);
            }
        }
        return retorno;
    }

    boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo) {
        boolean retorno;
        ArrayList tarefasNoProximoTempo = new ArrayList<TarefaBasica>();
        // If the remaining load fits before proximoTempo the task runs uninterrupted; otherwise
        // only occurrences arriving exactly at proximoTempo are compared by priority.
        if ((tempoAtual + carg) <= proximoTempo) {
            retorno = true;
        } else {
            tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
            Iterator it = tarefasNoProximoTempo.iterator();
            // No occurrence arrives at proximoTempo, so nothing can preempt at that instant.
            if (!it.hasNext()) {
                return true;
            }
            while (it.hasNext()) {
                TarefaBasica tarefaTemp = (TarefaBasica) it.next();
                // A strictly higher priority arrival preempts. Equal priority does not, so ties
                // favour the task already running.
                if (tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {
                    return false;
                }
                // Side effect: non-preempting arrivals at proximoTempo are added to the waiting
                // list here, before escalonar reaches that instant. The contains check keeps
                // gerarListaDeEspera from the same instant adding duplicates that were already
                // added here.
                if (!tarefasEmEsperaList.contains(tarefaTemp)) {
                    tarefasEmEsperaList.add(tarefaTemp);
                }
            }
            retorno = true;
        }
        return retorno;
    }

    private ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga) {
        ArrayList<Float> tempos = new ArrayList<Float>(2);
        int i;
        for (i = 0; i < temposDeOcorrenciaVetor.length && temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga; i++) {
            if (temposDeOcorrenciaVetor[i] > tempoAtual) {
                tempos.add(temposDeOcorrenciaVetor[i]);
            }
        }
        return tempos;
    }

    public void inserirTarefa(TarefaPeriodica tar) {

        //Guarda o período da tarefa
        periodosList.add(Math.round(tar.getPeriodo()));
        tarefasList.add(tar);
    }

    public float getTempoDeFolgas() {
        return tempoDeFolgas;
    }
}
