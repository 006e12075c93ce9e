import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class ALG_Leilao extends ALG_Miope{
    int indiceTarefaParaMigrar;
    float tempoMinimoDeAlocacao;
    float proximoTempo;
    ArrayList<Processador> processadoresAtuais = new ArrayList<>();
    ArrayList<Processador> processadoresComFolga;
    ArrayList<Processador> processadoresQueTemQueMigrar;
    ArrayList<Processador> processadoresParaEfetivarEscalonamento;
    ArrayList<Processador> processadoresQueNaoTemQueMigrar = new ArrayList<>();
    HashMap<String, TarefaBasica> procTarMigrar;
    Processador processadorComMaiorLance;
   
    /**
     * Cria uma instancia da classe ALG_Leilao, para instanciar as variaveis
     * de controle
     */
    public ALG_Leilao(){
        this.processadoresComFolga = new ArrayList<>();
        this.processadoresQueTemQueMigrar = new ArrayList<>();
        this.processadoresParaEfetivarEscalonamento = new ArrayList<>();
        this.procTarMigrar = new HashMap<>();
    }
    
    /**
     * Valida a l&oacute;gica do algoritmo Leil&atilde;o para se escalonar as 
     * TAs entre os processadores.
     * Orientado a processadores, ao inv&eacute;s de tarefas, esta 
     * implementa&ccedil;&atilde;o escalona tamb&eacute;m apenas as tarefas 
     * ocorrentes num dado intervalo baseado nos instantes dos eventos de 
     * esperar ser migrada, escalonar ou terminar a ocorr&ecirc;ncia de uma 
     * tarefa.
     * Este algoritmo utiliza  janela para escalonamento, assim como EDF Reverso.
     * Cada processador se candidata a migrar sua tarefa baseanda no seu
     * tempo de folga - a diferen&ccedil;a entre o tempo at&eacute; o deadline e 
     * o tempo at&eacute; a chegada das tarefas dentro da janela + diferen&ccedil;a 
     * do tempo at&eacute;  o deadline com o tempo de chegada + dura&ccedil;ao da 
     * tarefa + tempo de execu&ccedil;ao da tarefa + tempo de execu&ccedil;ao de outras
     * tarefas anteriores dentrod a janela.
     * A tarefa a ser migrada ent&atilde;o ganha aquele processador dessa tarefa 
     * que  apresentar maior tempo de folga.
     * Esta tarefa ser&aacute; ent&atilde;o adicionada ao processador ganhador
     * e sair&aacute; do processador perdedor. 
     */
    @Override
    public void comecar() {
    saidaDoEscalonamentoCompleta = "";
    this.saidasDosEscalonamentos = new String[this.processadoresList.size()];
    // Inicializando as saídas parciais
    for(int i=0; i < this.saidasDosEscalonamentos.length; i++){
        this.saidasDosEscalonamentos[i] = "" + "\n";
    }
     // A geração das TAs será até 5 vezes a maior carga (ao menos 1) vezes o tamanho da janela
     limiteDeGeracao = Math.max(getMaiorCarga(), 1) * 5.0f * tamanhoDaJanela;

     // Gerando a lista de instantes de ativações/ocorrências de cada
     // processador
     saidaDoEscalonamentoCompleta = saidaDoEscalonamentoCompleta +  
             "Processors list and their tasks:\n\n";
     for (Processador proc : this.processadoresList) {
         this.gerarInstantesDeOcorrenciaDasAperiodicas(proc);
         // Ordenando as TAs por deadline relativo
         this.ordenarTarefasPorDeadlineRelativo(proc);
         saidaDoEscalonamentoCompleta = saidaDoEscalonamentoCompleta + 
                 "" + proc + "\n";
         saidaDoEscalonamentoCompleta = saidaDoEscalonamentoCompleta + 
                 Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), 
                         "   ") + "\n";
         Utilitarios.imprimirLista(proc.getTarefasOcorrenciasList(), "   ");
     }
     
        // Processando até que todos fracassem ou completem o seu escalonamento
     while(this.numeroDeProcessadoresCompletados < this.processadoresList.size()){
        // These are initial values for the min searches. proximoTempo stays at 1E8 if no active
        // processor has pending tasks.
        tempoMinimoDeAlocacao = (float)9.999999E6;
        proximoTempo = (float)1E8;
        this.processadoresAtuais.clear();
        this.processadoresComFolga.clear();
        this.processadoresQueTemQueMigrar.clear();
        this.processadoresQueNaoTemQueMigrar.clear();
        

        // Descobrindo os processadores com menor tempo de execução atual
        for (Processador procTemp : this.processadoresList) {
            if(!this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(this.processadoresList.indexOf(procTemp))){
                tempoMinimoDeAlocacao = Math.min(tempoMinimoDeAlocacao, procTemp.getTempoProcessador());
                if(procTemp.getTarefasOcorrenciasList().size() > 0 ){
                    float tempoTemp = Math.max(procTemp.getTempoProcessador(),procTemp.getTarefasOcorrenciasList().get(0).getChegada());
                    proximoTempo = Math.min(proximoTempo, tempoTemp);
                }   
            }   
        }

        // Only unfinished processors sitting exactly at the minimum time act in this round; the
        // others wait until the clock catches up. Float equality works because the minimum was
        // taken from these same values.
        for (Processador procTemp : this.processadoresList) {
            if(procTemp.getTempoProcessador() == tempoMinimoDeAlocacao
                    && !this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(this.processadoresList.indexOf(procTemp))){
                this.processadoresAtuais.add(procTemp);
            }//If
        }//For
        // Picando os processadores candidatos
        for(Processador proc : this.processadoresAtuais){
            this.analisarProcessador(proc, this.processadoresList.indexOf(proc));
        }// For
        
         // Efetivar o escalonamento dos que não querem migrar
        for(Processador proc : this.processadoresQueNaoTemQueMigrar){
            if(!this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(this.processadoresList.indexOf(proc))){
                this.prepararParaEfetivar(proc, this.processadoresList.indexOf(proc));
            }
        }//For
        
        // Preparar a migração
        for(Processador proc : this.processadoresQueTemQueMigrar){
            if(!this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(this.processadoresList.indexOf(proc))){
                this.prepararParaMigrar(proc, this.processadoresList.indexOf(proc));
            }
        }//For
        // This value is not read again in this round; the next round resets it at the top of the
        // loop.
        tempoMinimoDeAlocacao = (float)1E8;
        // Efetivar o escalonamento dos processadores com folga
        for(Processador proc : this.processadoresComFolga){
            if(!this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(this.processadoresList.indexOf(proc))){
                this.prepararParaEfetivarComFolga(proc, this.processadoresList.indexOf(proc));
            }    
        }//For        
     }// while
     
        // Verificando se as TAs não ainda migradas perderam o Deadline
        int indiceProc = -1;
        // Any task still unscheduled after the loop is reported as lost if its deadline falls
        // before its processor's final time.
        for (Processador proc : this.processadoresList) {
            indiceProc++;
            if(proc.getTarefasOcorrenciasList().size() > 0) 
               for(TarefaBasica tar : proc.getTarefasOcorrenciasList()){
                   if((tar.getDeadline() <  proc.getTempoProcessador()) && (tar.getChegada() <= this.limiteDeGeracao) ){
                       this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" + 
                           "             Task "+ tar.getNome() + " lost its deadline (" + tar.getDeadline() + ")\n";  
                       proc.addPerdaDeDeadline(tar.getNome(), proc.getTempoProcessador(), tar.getDeadline());  
                   }   
               }       
        }
          
     for (int e = 0; e < this.saidasDosEscalonamentos.length; e++) {
         saidaDoEscalonamentoCompleta = saidaDoEscalonamentoCompleta +  
             "Scheduling for processor " + this.processadoresList.get(e).getNome() + "\n";
         this.saidaDoEscalonamentoCompleta = this.saidaDoEscalonamentoCompleta + this.saidasDosEscalonamentos[e] + "\n";
             
     }   
        // Escrevendo o resultado em arquivo
    this.salvarSaida("Bidding");
    this.salvarEntrada("Bidding");
    }//Comecar
    
    /**
     * Sorts a processor into one of three lists for this round. A processor with nothing left at
     * all is counted as completed. One with tasks not yet arrived goes to processadoresComFolga.
     * Otherwise it goes to the migrate or stay list, depending on the window check.
     */
    private void analisarProcessador(Processador proc, int indiceProc) {
        ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
        ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();
        
        // Pegando tarefas ocorrentes
        for(TarefaBasica tar : tarefasOcorrenciasList){
            if(tar.getChegada() <= proc.getTempoProcessador()) listaDeEspera.add(tar);
        }
        // Processador sem tarefas ocorrentes
        if(listaDeEspera.size() == 0){
            // Processador ficou sem as TAs gerada de fato
            if(tarefasOcorrenciasList.size() == 0){ 
                numeroDeProcessadoresCompletados++;
                // Escrevendo o fim do escalonamento
                if(indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
                   this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] +  "" +
                                                                        "End of scheduling for processor "+ proc.getNome()+"\n";  
               } 
               return;            
            } // IF processador termina
            else{
                processadoresComFolga.add(proc);
                return;
            }//ELSE Permanece na lista Processador com folga
        } // IF processador sem tarefas ocorrentes
        
        // Um processador com TAs que processar
        float tempoAtualTemp;     
        tempoAtualTemp = proc.getTempoProcessador();
            
        int numeroRealDeTarefasParaProcessar = 0;
        // Limita a lista de tarefas ao tamanho da janela
        if(listaDeEspera.size() < tamanhoDaJanela) 
           numeroRealDeTarefasParaProcessar  = listaDeEspera.size();
        else numeroRealDeTarefasParaProcessar  = tamanhoDaJanela;
        // Peaga apenas as TAs para preencher a janela
        ArrayList<TarefaBasica> tarefasASeremAnalisadasList = new ArrayList<>(numeroRealDeTarefasParaProcessar);
        
        for(int i = 0; i < numeroRealDeTarefasParaProcessar; i++){
           tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
        }//For
        
        // Atualiza o tempo atual do processador
        tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(), tempoAtualTemp );
        boolean feasible = false;
       
        // Verificando se a TA cumpre seu prazo de permanecer nesse processador
        feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList,
                        tempoAtualTemp);
        // Definindo o tipo da partiLista de TAs
        if((!feasible) && (!tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar).isMigrada()))
            {//If
               this.procTarMigrar.put(proc.getNome(),tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar));
               this.processadoresQueTemQueMigrar.add(proc);
            }//if
            else this.processadoresQueNaoTemQueMigrar.add(proc);
    }// fim do metodo

    /**
     * Runs only for processors that analisarProcessador put in the stay list, so listaDeEspera has
     * at least one arrived task here.
     */
    private void prepararParaEfetivar(Processador proc, int indiceProc) {
        ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
        ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();
        
        // Pegando tarefas ocorrentes
        for(TarefaBasica tar : tarefasOcorrenciasList){
            if(tar.getChegada() <= proc.getTempoProcessador()) listaDeEspera.add(tar);
        }
        
        float tempoAtualReal = proc.getTempoProcessador();      
        float tempoAtualTemp =  Math.max(listaDeEspera.get(0).getChegada(), tempoAtualReal);
        escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, indiceProc);
        
    }//prepararParaEfetivar

    /**
     * Este metodo lida com a preparacao de migracao da TA de um processador para outro.
     * @param proc Processador corrente
     * @param indiceProc Indice do processador na lista de processadores real
     */
    private void prepararParaMigrar(Processador proc, int indiceProc) {
        // Pegando a TA que vai migrar
        TarefaBasica tar = this.procTarMigrar.get(proc.getNome());
        this.procTarMigrar.remove(proc.getNome());
        
        // Verificar com quais processadores ele pode migrar Baseado em recursos
        ArrayList<Processador> processadoresHabilitadosList = new ArrayList<>();
        Processador procTemp;
        int indice = -1;
        Processador procMaiorLance;
        this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" + 
                            " > Attempt to migrate task "+ tar.getNome() + " with arrival at " 
                                                    + tar.getChegada() + "\n";  
        
        for (Iterator<Processador> it = this.processadoresList.iterator(); it.hasNext();) {
                procTemp = it.next();
                indice++;
                // Desconsidera o próprio
                if(indice != indiceProc){
                    if(compararRecursos(tar,procTemp) )
                        processadoresHabilitadosList.add(procTemp);   
                }
        }// for
        indice =0;
        // Não achou nenhum processador com os recursos requeridos
        if(processadoresHabilitadosList.size() == 0){
            this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" + 
                            " > Task "+ tar.getNome() + " could not migrate: there is no "
                    +" processor with required resources" + "\n";  
            // Marking the task migrated blocks further attempts, so it will be run locally from
            // now on.
            tar.setMigrada(true);
            return;
        }
        
        // Chama o calculo de maior lance
        float maiorLance = this.calcularMaiorLance(processadoresHabilitadosList);
        // -1E8 comes back only when no bid exceeded the starting value. The task is then marked
        // migrated so it is never retried, and it stays on this processor.
        if(maiorLance == (float)-1E8){
            tar.setMigrada(true);
            return;
        }
        
        // The task is removed here before being added to the winner. The winner's list is then
        // re-sorted, because its scheduling takes the first arrived task and relies on deadline
        // order.
        if(this.processadorComMaiorLance != null){
                procMaiorLance = this.processadorComMaiorLance;
                tar.setMigrada(true);
                proc.getTarefasOcorrenciasList().remove(tar);
                proc.addNumeroDeTarefasMigradasOut();
                // The relative deadline is rebuilt as deadline - arrival, so the copy keeps the
                // same absolute deadline on the winner. Example: arrival 5, deadline 20 gives a
                // relative deadline of 15.
                TarefaAperiodica tarApTemp = new TarefaAperiodica(tar.getNome(), tar.getCarga(), 
                tar.getDeadline() - tar.getChegada(), 0, tar.getChegada());
                tarApTemp.setMigrada(true);
                // The task definition is added only once per name, while the occurrence and
                // counters are added on every migration.
                if(!procMaiorLance.containsTarefa(tarApTemp.getNome())){
                     // Colocando no processador de maior lance
                    procMaiorLance.addTarefa(tarApTemp);
                }//if
                procMaiorLance.addNumeroDeTarefasMigradasIn();
                procMaiorLance.addTarefaOcorrencia(tar);
                procMaiorLance.addNumeroDeOcorrencias(tarApTemp.getNome());
                procMaiorLance.addInstanteDeOcorrencias(tarApTemp.getNome(),tarApTemp.getChegada());
                // Necessário ordenar novamente a lista
                Utilitarios.ordenarListaPorDeadlineRelativo(procMaiorLance.getTarefasOcorrenciasList());
                this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" + 
                            " > Task "+ tar.getNome() + " was migrated to processor " + procMaiorLance.getNome() + "\n";     
        }// if
    } // Migrar

    private boolean compararRecursos(TarefaBasica tar, Processador procTemp) {
        TreeSet<String> recursosTarefa = tar.getRecursos();
        TreeSet<String> recursosProc = procTemp.getRecursos();
            // A null resource set means any processor accepts the task. A processor's own set must
            // not be null when the task has requirements.
            if(recursosTarefa == null) return true; // não requer recurso específico
            if(recursosProc.containsAll(recursosTarefa) ) return true;
            else return false;
    }// compararRecursos

    /**
     * Each enabled processor bids the sum of (deadline - arrival - load) over its tasks that have
     * already arrived, or its getTempoDeFolga() when none have. Example: tasks (arrival 0,
     * deadline 10, load 4) and (arrival 2, deadline 9, load 3) give 6 + 4 = 10. The winner is
     * stored in processadorComMaiorLance, and it is never reset, so a later call keeps the old
     * winner if no bid beats -1E8.
     */
    private float calcularMaiorLance(ArrayList<Processador> processadoresHabilitadosList) {
        float maiorLance = (float)-1E8;
        Float somatorio;
        for(Processador proc : processadoresHabilitadosList){
            // A processor that has finished runs nothing more, so it does not bid.
            if(this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(this.processadoresList.indexOf(proc))) continue;
            somatorio = null;
            ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
            ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();
        
        // Pegando tarefas ocorrentes se houver alguma
            for(TarefaBasica tar : tarefasOcorrenciasList){
                 if(tar.getChegada() <= proc.getTempoProcessador()) listaDeEspera.add(tar);
            }   
            // Cada TA acrescenta a diferença do seu prazo final com o tempo de chegada a fila
            // de este proposto menos a carga
            for(TarefaBasica tar : listaDeEspera){
                if(somatorio == null){
                    somatorio = (tar.getDeadline() - tar.getChegada()) - tar.getCarga();
                }// If
               else{
                   somatorio = somatorio + ((tar.getDeadline() - tar.getChegada()) - tar.getCarga()); 
               }// Else
            }//For
            
            if(listaDeEspera.size()== 0){
                somatorio = proc.getTempoDeFolga();
            }
            if(somatorio != null){
               if(somatorio > maiorLance){
                    this.processadorComMaiorLance = proc;
                    maiorLance = Math.max(maiorLance, somatorio);
               }//If    
            }//IF
        }// For
        return maiorLance;
    }//calcularMaiorLance

    /** Este metodo escalonar as TAs que não vão migrar pra outros processadores.
     * 
     * @param proc Processador corrente
     * @param indiceProc  Indice do Processador corrente
     */
    private void prepararParaEfetivarComFolga(Processador proc, int indiceProc) {
        ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
        ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();
        
        // Pegando tarefas ocorrentes
        for(TarefaBasica tar : tarefasOcorrenciasList){
            if(tar.getChegada() <= proc.getTempoProcessador()) listaDeEspera.add(tar);
        }
         // Não houve processamento no processador
        if(listaDeEspera.size() == 0){
           proc.addTempoDeFolga(this.proximoTempo - proc.getTempoProcessador());
           proc.setTempoProcessador( this.proximoTempo);
           return;
        } // Processamento de tarefas 
        else{
            float tempoAtualTemp =  Math.max(listaDeEspera.get(0).getChegada(),
                          proc.getTempoProcessador());  
            this.escalonarTarefa(listaDeEspera.get(0), 
                proc, 
                tempoAtualTemp,
                this.processadoresList.indexOf(proc));
        }//Else
        
    }//prepararParaEfetivarComFolga

    /** Este metodo finaliza o escalonamento de uma TA em um processador.
     * 
     * @param tarefaExecutando Tarefa a ser executada
     * @param proc Processador corrente
     * @param tempoAtual Tempo atual do processador
     * @param indiceProc  Indice do Processador corrente
     */
    private void escalonarTarefa(TarefaBasica tarefaExecutando, 
                                Processador proc,
                                float tempoAtual, 
                                int indiceProc) {
        this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" +  
                                        "Time "+ tempoAtual + ": Task "+
                                         tarefaExecutando.getNome() +
                            " starts its execution\n";   
                    // Marcando o início da execução       
                    proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome()); 
                    
                    tempoAtual += tarefaExecutando.getCarga();
                    // Escrevendo o fim das execuções
                    this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" +  
                                        "Time "+ tempoAtual + ": Task "+ 
                                        tarefaExecutando.getNome() +
                            " finishes its execution\n";    
                   if((tarefaExecutando.getDeadline() < tempoAtual) && 
                                                (tarefaExecutando.getChegada() <= this.limiteDeGeracao)){
                       this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc]  + "" +    
                       "             Task "+ tarefaExecutando.getNome() + " lost its deadline (" 
                                + tarefaExecutando.getDeadline() + ")\n";  
                       
                       proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());
                   }
                   proc.addTempoTerminoExecucao(tempoAtual,tarefaExecutando.getNome());
                    proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(),tarefaExecutando.getNome());  
                    proc.getTarefasOcorrenciasList().remove(tarefaExecutando);
                   // Atualizando o tempo de alocação
                    proc.setTempoProcessador(tempoAtual);
                    proc.addNumeroDeTarefasEfetivamenteExecutadas();
                    // Colocar essas informaçôes nas devidas estruturas de saida
                    if(proc.getTarefasOcorrenciasList().size() == 0){// Não restou mais TA para processar
                        numeroDeProcessadoresCompletados++;
                        // Escrevendo o fim do escalonamento
                       if(this.indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
                           this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] +  "" + 
                           "End of scheduling for processor "+ proc.getNome()+"\n";  
                            }//IF
                        }// if nao ficou tarefas
                    proc.addIndiceDaJanelaAtual();
    }//  escalonarTarefa

    /**
     * Simulates the window in order from tempoAtualTemp and returns true only if every task
     * finishes by its deadline. On the first miss it stores that task's position in
     * indiceTarefaParaMigrar and stops. An empty list returns false without setting that index.
     * Example: time 10, tasks (arrival 8, load 3, deadline 15) then (arrival 20, load 2, deadline
     * 21). The first ends at 13; the second starts at max(13, 20) = 20, needs 22 > 21, so the
     * index becomes 1.
     */
    private boolean verificarSeTodasTarefasCumpremSeusDeadlines(ArrayList<TarefaBasica> tarefas, 
                                                                float tempoAtualTemp) {
        boolean retorno = false;
       int indice =-1;
            for(TarefaBasica tar : tarefas){
                indice++;
                // Verifica de acordo com o tempo de execução atual do processador
                if(!verificarDeadline(Math.max(tempoAtualTemp,tar.getChegada()),tar)){
                     indiceTarefaParaMigrar = indice; 
                     retorno = false;
                       break;
                }
                else{
                     if(tar.getChegada() > tempoAtualTemp)
                           tempoAtualTemp = Math.max(tar.getCarga() + tar.getChegada(), 
                               tempoAtualTemp);
                     else tempoAtualTemp = tar.getCarga() + tempoAtualTemp;  
                     retorno = true;
                }//ELSE   
            }// FOR
       return retorno;
    }//verificarSeTodasTarefasCumpremSeusDeadlines

    private boolean verificarDeadline(float tempoAtualTemp, TarefaBasica tar) {
        if( (tempoAtualTemp + tar.getCarga()) <= tar.getDeadline() )
               return true;
        else return false;
    }//verificarDeadline
 
}//Class
