import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ALG_ServidorDeferencia extends ALG_TaxaMonotonica{
	
	ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
    ArrayList<TarefaAperiodica> tarefasAperiodicasList=new ArrayList<TarefaAperiodica>(); //guarda as tarefas originais
    ArrayList<TarefaAperiodica> tarefasAperiodicasOcorrenciasList=new ArrayList<TarefaAperiodica>(); //guarda as tarefas ocorrencias
    ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList=new ArrayList<TarefaAperiodica>(); //guarda as tarefas que foram interrompidas depois de atrasarem o servidor, mas nao devido a uma periodica (o teste j faz SE PRIORIDADE MENOR)
    ArrayList<TarefaAperiodica> tarefasAperiodicasJaComOcorrencias=new ArrayList<TarefaAperiodica>();
	float maiorIntervaloDeChegadas;
	float maiorPeriodo=-10000, menorPeriodo=10000;
	float cargaDoServidor, periodoDoServidor, cargaGeralDoServidor;
	int prioridadeDoServidor;
	int numeroDeAperiodicasJaComOcorrencias;
	int numeroDeTarefasPeriodicas, numeroDeTarefasPeriodicasExecutadas;
	TarefaPeriodica servidor;
	ALG_TaxaMonotonicaBasico taxaMonotonicaInicial;
	ArrayList<TarefaParaComparacao> armazenaEscalonamentoServidorDeferencia;
    
	
    public ALG_ServidorDeferencia(){super();maiorIntervaloDeChegadas=-10000; armazenaEscalonamentoServidorDeferencia=new ArrayList<TarefaParaComparacao>();}
	
	//faz as operacoes basicas e chama o metodo recursivo que escalona
	public void comecar(){
		
		
		//a taxa monotonica basica escalona primeiro so as periodicas para obter o tempo de folga
		taxaMonotonicaInicial=new ALG_TaxaMonotonicaBasico(maiorPeriodo);
		inserirTarefasPeriodicasNoTaxaMonotonica();
		taxaMonotonicaInicial.comecar();
		
		tempoDeFolgas=taxaMonotonicaInicial.getTempoDeFolgas();
		
		// The server takes the shortest period present, so it gets the highest rate-monotonic rank
		// among the periodic tasks.
		periodoDoServidor=menorPeriodo;
		
		// Server budget is the idle time per server period across the horizon, truncated to an
		// int. Example: tempoDeFolgas=30, maiorPeriodo=100, periodoDoServidor=10 gives
		// 30/(100/10)=3 time units per period. If the result is 0, no server is built and nothing
		// is scheduled.
		cargaDoServidor=(int)(tempoDeFolgas/((maiorPeriodo)/periodoDoServidor));
		JOptionPane.showMessageDialog(null, "Using "+cargaDoServidor+" time units as Server's load.");
		
		if(cargaDoServidor>0){
			cargaGeralDoServidor=cargaDoServidor;
			servidor=new TarefaPeriodica("DS", cargaDoServidor, periodoDoServidor, 0);
			// This is a placeholder priority one above the count of periodic tasks. It is set
			// before the server joins tarefasList, so it exceeds every priority that
			// atribuirPrioridadeAsTarefas hands out later.
			prioridadeDoServidor=tarefasList.size()+1;
			servidor.setPrioridade(prioridadeDoServidor);
			inserirTarefaPeriodica(servidor);
			
			limiteDeGeracao=definirLimiteDeGeracao();

			atribuirPrioridadeAsTarefas(); //feito antes de gerar ocorrencias de periodicas para carregar prioridades
			// This must run after the server priority is fixed, because every aperiodic task
			// inherits prioridadeDoServidor.
			atribuirPrioridadeAsTarefasAperiodicas(); //tem que fazer depois pois nessa tem que ver prioridade do servidor
			System.out.println("");
			Utilitarios.imprimirLista(tarefasList);//para depurar
			System.out.println("");

			gerarInstantesDeOcorrenciaDasPeriodicas();
			// Random aperiodic arrivals are drawn only when at least one aperiodic task was
			// inserted without explicit occurrences.
			if(tarefasAperiodicasList.size()!=tarefasAperiodicasJaComOcorrencias.size()) gerarInstantesDeOcorrenciaDasAperiodicas();
			
			//ordena as listas de ocorrencias por tempo
			Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
			Utilitarios.ordenarListaPorTempo(tarefasAperiodicasOcorrenciasList);
			
			temposDeOcorrenciaVetor=Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);	
			
			// Aperiodic tasks join tarefasList so the per-task statistics helpers can find them by
			// name. The server itself is removed again once scheduling ends.
			tarefasList.addAll(tarefasAperiodicasList); //para que a taxa monotonica ja tenha as tarefas preenchidas de inicio. como é referencia, mudancas aqui vao se refletir na taxa
			Utilitarios.ordenarListaPorPrioridade(tarefasList);  //aqui porque o servidor, se tiver maior prioridade, chegaria antes das aperiodicas
			//muda todo mundo prioridade, e o servidor ja estava previsto aqui
			escalonar(0);  //fazer escalonar aqui, depois do Alg() ler o numero de tarefas
			tarefasList.remove(servidor);
		}
		else JOptionPane.showMessageDialog(null, "Server's load is ZERO, reduce the number of periodic tasks or their loads", "Error...", JOptionPane.ERROR_MESSAGE);
		
	}
	
	
	//output: tarefa periodica inserida
    public void inserirTarefaPeriodica(TarefaPeriodica tarP){
    	
    	// The starting values -10000 and 10000 make the first inserted period set both bounds.
    	maiorPeriodo=Math.max(maiorPeriodo, tarP.getPeriodo());
    	menorPeriodo=Math.min(menorPeriodo, tarP.getPeriodo());
    	periodosList.add(Integer.valueOf(Math.round(tarP.getPeriodo())));
        tarefasList.add(tarP);
    }
    
    
	//output: tarefa aperiodica inserida
    public void inserirTarefaAperiodica (TarefaAperiodica tarA, float [] ocorrs){
    	
    	maiorIntervaloDeChegadas=Math.max(maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
        tarefasAperiodicasList.add(tarA);
        
        //caso tenha ocorrencias determinadas a tarefa ficara "congelada" n~ao sera' sorteada pelo algoritmo, somente as que este métodfo criar serão
        if(ocorrs!=null){
        	numeroDeAperiodicasJaComOcorrencias++;
	       for(int i=0; i<ocorrs.length; i++){
	    	   
	    	   TarefaAperiodica tarefaAperiodicaOcorrencia;
	    	   
	    	   if(variacao){
	    		   float c = gerarCargaComVariacao(tarA.getCarga());//retorna um novo valor de carga a partir da funcao gerarCargaUniforme
	    		   //cria uma tarefa ocorrencia com a "carga incerta", ou seja, a partir do valor de carga original sera gerado um novo valor de carga uniforme.  
	    		   tarefaAperiodicaOcorrencia=new TarefaAperiodica(tarA.getNome(), c, ocorrs[i]+tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
	    		   
	    	   }
	    	   else tarefaAperiodicaOcorrencia=new TarefaAperiodica(tarA.getNome(), tarA.getCarga(), ocorrs[i]+tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
	    	   // Occurrences from explicit times start with priority 10000, not the server
	    	   // priority that random occurrences get in criarTarefaOcorrencia.
	    	   tarefaAperiodicaOcorrencia.setPrioridade(10000);
	           this.tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
	           this.addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
	           this.addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), ocorrs[i]);
	           todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
	           temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
	       }
        	tarefasAperiodicasJaComOcorrencias.add(tarA);
        	// prioridadeDoServidor is still 0 when this runs before comecar.
        	// atribuirPrioridadeAsTarefasAperiodicas overwrites it later anyway.
        	tarA.setPrioridade(prioridadeDoServidor);
        }
            
    }

    //coloca as tarefas periodicas na taxa monotonica basica usada para calcular o tempo de folga
    void inserirTarefasPeriodicasNoTaxaMonotonica(){
    	
    	// Called before the server exists, so every element is a TarefaPeriodica and the cast
    	// holds.
    	Iterator it=tarefasList.iterator();
        Tarefa tarTemp;
        while(it.hasNext()){
            tarTemp=(Tarefa) it.next();
            taxaMonotonicaInicial.inserirTarefa((TarefaPeriodica) tarTemp);
        }
    	
    }


	//atribui prioridades as tarefas baseando-se na sua rate monotonica (baseando-se no seu período)
    void atribuirPrioridadeAsTarefas(){
        
    	
    	// Rate-monotonic order: shorter period first, and on equal periods the larger load comes
    	// first.
    	Collections.sort (tarefasList, new Comparator() {
    		public int compare(Object o1, Object o2) {// tarefasList é reconhecido em runtime
    			TarefaPeriodica t1 = (TarefaPeriodica) o1;
    				TarefaPeriodica t2 = (TarefaPeriodica) o2;
    				if (t1.getPeriodo() < t2.getPeriodo()) return -1;
    				else if (t1.getPeriodo() > t2.getPeriodo()) return 1;
    				else if (t1.getCarga() > t2.getCarga()) return -1;
    				else if (t1.getCarga() < t2.getCarga()) return 1;
    				else return 0;//caso sejam iguais (mesmo periodo e mesma carga)
    			}
    		}); 
    	
    	//atribui prioridades as tarefas
    	Iterator it;
        int pri;
        it=tarefasList.iterator();
        // The first task in sorted order (shortest period) gets size-1, the highest value. Higher
        // numbers mean higher priority throughout this class. "DS" is skipped, so it keeps the
        // priority set in comecar.
        pri=tarefasList.size()-1;
        while(it.hasNext()){

            TarefaPeriodica tarTemp=(TarefaPeriodica)it.next();
            if(!(tarTemp.getNome().equals("DS"))){
            	tarTemp.setPrioridade(pri);
                pri--;
            }
        }
    }
    
    
    //gera ocorrencias das periodicas. as aperiodicas qdo necessario sao sorteadas em gerarInstantesDeOcorrenciaDasAperiodicas()
    //as ocorrencias sao colocadas no vetor de todas as ocorrencias e o tempo de suas chegadas é jogado no treeSet para pegar os tempos de ocorrencia radicais
    @Override
    void gerarInstantesDeOcorrenciaDasPeriodicas(){
    	
        Iterator iterador=tarefasList.iterator();
        TarefaPeriodica tarefa, tarefaOcorrencia;
        
        while(iterador.hasNext()){
            tarefa=(TarefaPeriodica)iterador.next();
            int multiplicador=0;
            
			// An occurrence exactly at limiteDeGeracao is still generated. Example: arrival 0,
			// period 300, limit 1500 gives 6 occurrences, at 0, 300, ..., 1500.
			while(tarefa.getChegada()+(multiplicador*tarefa.getPeriodo())<=limiteDeGeracao){
				
			   if(variacao){
	    		   float c = gerarCargaComVariacao(tarefa.getCarga());//retorna um novo valor de carga a partir da funcao gerarCargaUniforme
	    		   //cria uma tarefa ocorrencia com a "carga incerta", ou seja, a partir do valor de carga original sera gerado um novo valor de carga uniforme.  
	    		   tarefaOcorrencia=new TarefaPeriodica(tarefa.getNome(), c, tarefa.getPeriodo(), tarefa.getChegada()+(multiplicador*tarefa.getPeriodo()));
	    		   
	    	   }
	    	   else tarefaOcorrencia=new TarefaPeriodica(tarefa.getNome(), tarefa.getCarga(), tarefa.getPeriodo(), tarefa.getChegada()+(multiplicador*tarefa.getPeriodo()));
				
	    	   tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
	           tarefa.addNumeroDeOcorrencias();
	           // Deadline is implicit and equals the next release of the task.
	           tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada()+tarefaOcorrencia.getPeriodo()); //aqui deadline=chegada+periodo
	           todasOcorrenciasList.add(tarefaOcorrencia); 
			   temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
				
                multiplicador++;
                // This count also includes the server's own occurrences, because "DS" is in
                // tarefasList. escalonar stops once this many periodic executions have completed.
                numeroDeTarefasPeriodicas++;
            }
			
        }
    }
    
    void gerarInstantesDeOcorrenciaDasAperiodicas(){
    	
    	float cargaTotalAperiodicas=0, cd;
    	boolean continuar=true;
    	// cd is the total server budget over the horizon. Example: limit 1500, period 10, load 3
    	// gives 450.
    	cd=(limiteDeGeracao/periodoDoServidor)*cargaDoServidor;
    	int indice;
    	// Tasks given their own occurrences are not drawn.
    	ArrayList<TarefaAperiodica> sorteaveis=new ArrayList<TarefaAperiodica>(tarefasAperiodicasList);
    	sorteaveis.removeAll(tarefasAperiodicasJaComOcorrencias);
    	
    	while(continuar){
    		
    		// This picks an index in [0, size-1]. The rounded -1 that appears for very small
    		// random values is clamped to 0.
    		indice=Math.round(((float)Math.random())*sorteaveis.size()-1);
    		if(indice==-1) indice=0;
    		cargaTotalAperiodicas+=sorteaveis.get(indice).getCarga();
    		criarTarefaOcorrencia(sorteaveis.get(indice));
    		
    		//so sorteia se para quando a carga do servidor no intervalo fica entre 30% e 150% da carga total das aperiodicas sorteadas
    		//e para de vez quando a carga do servidor fica abaixo de 30% dela
    		if(cd>=0.3*cargaTotalAperiodicas && cd<=1.5*cargaTotalAperiodicas){
    			float sorteioZeroUm=(float)Math.random();
    			if(sorteioZeroUm>0.5) continuar=true;
    			else continuar=false;
    		}
    		else if(cd<0.3*cargaTotalAperiodicas) continuar=false;
    		
    	}
    	
    	
    }
    
    
    
    
    void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica){
    	
    	// Arrival is a whole number in [0, limiteDeGeracao]. It is redrawn until the same task has
    	// no occurrence at that instant.
    	float cheg=Math.round(Math.random()*limiteDeGeracao);
    	while(verificarSeOTempoJaFoiSorteado(cheg, tarefaAperiodica.getNome())) cheg=Math.round(Math.random()*limiteDeGeracao); 

    	TarefaAperiodica tarefaAperiodicaOcorrencia;
    	if(variacao){
   		   float c = gerarCargaComVariacao(tarefaAperiodica.getCarga());//retorna um novo valor de carga a partir da funcao gerarCargaUniforme
   		   //cria uma tarefa ocorrencia com a "carga incerta", ou seja, a partir do valor de carga original sera gerado um novo valor de carga uniforme.  
   		   tarefaAperiodicaOcorrencia=new TarefaAperiodica(tarefaAperiodica.getNome(), c, cheg+tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), cheg);
   		   
   	   }
   	   else tarefaAperiodicaOcorrencia=new TarefaAperiodica(tarefaAperiodica.getNome(), tarefaAperiodica.getCarga(), cheg+tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), cheg);
    		
    	
    	tarefaAperiodicaOcorrencia.setPrioridade(prioridadeDoServidor);
        tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
        addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
        addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), cheg);
        todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
        temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
        
    	
    }
    
    
    boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar){
    	
    	boolean retorno=false;
    	
    	for(TarefaBasica tar: todasOcorrenciasList){
    		
    		// Exact float equality is enough here, because both sides come from Math.round or from
    		// stored arrivals.
    		if(tar.getNome().equals(nomeTar) && tar.getChegada()==tempo){
    			retorno=true;
    			break;
    		}
    		
    	}
    	
    	return retorno;
    	
    }

    //Metodo recursivo que escalona a partir do tempo zero ate' acabarem as ocorrencias
    //No algoritmo TaxaMonotonica nao se deve executar alguma tarefa periodica no passo se esta ja tiver executado alguma parte dela, enquanto a tarefa em si nao terminou.
    //Para verificar isso, ao se tentar executar uma tarefa deve-se verificar o valor de seu atributo "jaExecutou"
	@Override
	void escalonar(float tempoAtual){
		
		// Scheduling ends when no occurrences remain, or when every generated periodic instance,
		// server included, has run to completion.
		if(todasOcorrenciasList.size()>=1 && numeroDeTarefasPeriodicasExecutadas!=numeroDeTarefasPeriodicas){
			
			float tempo;
			
			tempo=acharProximoTempo(tempoAtual);
			

			// The waiting list is built for tempoAtual, while tempo is the next event after it.
			// Sorting puts the highest priority first, so index 0 runs.
			gerarListaDeEspera(tempoAtual);
			Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
			
			if(tarefasEmEsperaList.size()<1){
				
				// acharProximoTempo returns the last time when nothing lies beyond tempoAtual. A
				// value not after tempoAtual therefore means the timeline is exhausted.
				if(tempo<=tempoAtual){
					saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": End of scheduling\n";
					
					aperiodicasQueNaoTerminaram=new ArrayList<TarefaAperiodica>();         
			        for (Iterator iterate=tarefasAperiodicasSuspendidasList.iterator(); iterate.hasNext();) {
			        	
			        	TarefaAperiodica tar=(TarefaAperiodica)iterate.next();

			        	if(!(aperiodicasQueNaoTerminaram.contains(tar))) aperiodicasQueNaoTerminaram.add(tar);
			        	
					}
			        verificarDeadlineAposTermino(tempoAtual);
					salvarSaida();
					salvarEntrada("Deferrable Server");
					
					return;
					
				}
				
				else{
					
					//coloca tempo de folga
			    	tempoDeFolgas+=tempo-tempoAtual;
			    	
					saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Processor idle until "+tempo+"\n";
					tempoAtual=tempo;
				}
			}
			
			else{
				tarefaExecutando=tarefasEmEsperaList.get(0);
            	if(tarefaExecutando instanceof TarefaAperiodica) tempoAtual=executarAperiodica(tempoAtual, tempo, tarefaExecutando);
            	else if(tarefaExecutando instanceof TarefaPeriodica) tempoAtual=executarPeriodica(tempoAtual, tempo, tarefaExecutando);
			}
	        // This recursion runs once per scheduling step, so a long horizon with many events
	        // deepens the call stack to match.
	        escalonar(tempoAtual);
        
		}
		
		else{
			
			saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": End of scheduling\n";

			aperiodicasQueNaoTerminaram=new ArrayList<TarefaAperiodica>();         
	        for (Iterator iterate=tarefasAperiodicasSuspendidasList.iterator(); iterate.hasNext();) {
	        	
	        	TarefaAperiodica tar=(TarefaAperiodica)iterate.next();
	        	if(!(aperiodicasQueNaoTerminaram.contains(tar))) aperiodicasQueNaoTerminaram.add(tar);
			}
	        verificarDeadlineAposTermino(tempoAtual);
			salvarSaida();
			salvarEntrada("Deferrable Server");
			
		}

		
	}
	
    
    
    //gera a lista com as tarefas pendentes a serem executadas naquele tempo, considera que todas mexeram, tanto as aperiodicas quanto as periodicas
    //gera a lista pegando tarefas da lista de ocorrencias e da lista de tarefas aperiodicas suspensas
    @Override
    void gerarListaDeEspera(float tempoAtual){
    	
        Iterator iterador=todasOcorrenciasList.iterator();
        TarefaBasica tarefa, servidor=null;
        boolean recarregou=false;
        
        while(iterador.hasNext()){
        	
            tarefa=(TarefaBasica)iterador.next();
            
            //verifica todas as ocorrencias, a respeito daquelas que estao chegando no tempoAtual
            if(tarefa.getChegada()==tempoAtual){
            	
            	// A "DS" arrival is a server replenishment, not work to run. It restores the full
            	// budget and moves suspended aperiodic tasks back into the waiting list.
            	if(tarefa.getNome().equals("DS")){
            		recarregou=true;
            		servidor=tarefa;
            		cargaGeralDoServidor=cargaDoServidor;
            	
            		if(tempoAtual!=0) saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Server reloaded\n";
            		
            		//recarrega as tarefas aperiodicas suspensas
            		if(tarefasAperiodicasSuspendidasList.size()>0){
        				tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
        				tarefasAperiodicasSuspendidasList.clear();
            		}
            		continue;
            	}
            	
            	// Aperiodic occurrences stay in todasOcorrenciasList until they finish, so this
            	// check stops duplicates being added on later passes at the same instant.
            	if(tarefasAperiodicasSuspendidasList.contains(tarefa) || tarefasEmEsperaList.contains(tarefa)) continue; //nao colocar tarefas aperiodicas ja adicionadas
            	tarefasEmEsperaList.add(tarefa);
            }
            
        }
    
        // The replenishment occurrence is removed after the loop, so the iterator is not
        // invalidated.
        if(recarregou) todasOcorrenciasList.remove(servidor);
        
    }
    
    
	
	//verifica se em um dado instante é possivel executar aquela tarefa inteira
	//carg eh cargaRestante da tarefa, a partir daquele instante
	//no caso da chagada do servidor eh como se ele fosse uma tarefa para conseguir executar o algoritmo
	@Override
	boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo){ 
		
		boolean retorno;
		ArrayList tarefasNoProximoTempo=new ArrayList();
		
		// The whole remaining load fits before the next event, so no preemption check is needed.
		if(tempoAtual+carg<=proximoTempo) retorno=true;
		else{
			
			tarefasNoProximoTempo=retornarTarefasDoTempoAtual(proximoTempo); //gera a lista de tarefas novas que chegaram!
			Iterator it=tarefasNoProximoTempo.iterator();
			
			if(!it.hasNext()) retorno=true;
			
			else{
	        	for(it=tarefasNoProximoTempo.iterator(); it.hasNext();){

					Tarefa tarefaTemp=(Tarefa)it.next();
					
	        		//caso chegue uma tarefa de prioridade maior
	        		if(tarefaExecutando.getPrioridade()<tarefaTemp.getPrioridade()){
						
	        			if(tarefaTemp instanceof TarefaAperiodica && cargaGeralDoServidor==0){
	    					
	    					if(!(tarefasAperiodicasSuspendidasList.contains(tarefaTemp))) tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
	    					retorno=true;
	    				}
	        			else return false;
	        		}
	        		
	        		else{

	        			if(tarefaTemp instanceof TarefaAperiodica){
	        				if(cargaGeralDoServidor==0 && !tarefasAperiodicasSuspendidasList.contains(tarefaTemp)) tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
	        				else if(cargaGeralDoServidor>0 && !(tarefasEmEsperaList.contains(tarefaTemp))) tarefasEmEsperaList.add(tarefaTemp);
	        			}
	        			else if(!(tarefasEmEsperaList.contains(tarefaTemp))){
		        			tarefasEmEsperaList.add(tarefaTemp); //adiciona na lista de espera as de prioridade inferior que chegam durante a execucao
	        			}
						// A server replenishment that falls inside the run restores the budget
						// here, plus the part of the run before it, which the caller charges
						// with the rest. It is removed from both lists so gerarListaDeEspera
						// does not process it a second time.
						if(tarefaTemp.getNome().equals("DS")){
							cargaGeralDoServidor=cargaDoServidor+(proximoTempo-tempoAtual);
							tarefasEmEsperaList.remove(tarefaTemp); //como recarregou tira o servidor da lista de espera e das ocorrencias
							todasOcorrenciasList.remove(tarefaTemp);
							//recarrega as tarefas aperiodicas suspensas
	            			tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
	            			tarefasAperiodicasSuspendidasList.clear();
	            			saidaDoEscalonamento=saidaDoEscalonamento+"Time "+proximoTempo+": Server reloaded\n";
						}
						
	        		}	
	        	}
	        	
	        	retorno=true;
	        	
			}
        }
		
		return retorno;
		
	}
	
	
	//pergunta qual a tarefa e se perdeu o prazo
	@Override
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg){
		
		//olha na lista de ocorrencias
		for(Iterator it=todasOcorrenciasList.iterator(); it.hasNext();){

			TarefaBasica tarefaTemp3=(TarefaBasica)it.next();
			// Only Tarefa occurrences carry a deadline to compare.
			if(!(tarefaTemp3 instanceof Tarefa)) continue;
			Tarefa tarefaTemp=(Tarefa)tarefaTemp3;
			
			//verifica qual a tarefa que esta executando
			if(tarefaTemp.getChegada()==cheg && tarefaTemp.getNome().equals(nomeTar)){

		        // Only the first matching occurrence of the name and arrival is checked. The
		        // server never records a missed deadline.
		        if(tempoTermino>tarefaTemp.getDeadline() && !(tarefaTemp.getNome().equals("DS"))){
		        	
		        	saidaDoEscalonamento=saidaDoEscalonamento+"   Task "+tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";
		        	
		        	//caso atrase salva
		        	Tarefa tarefaTemp2;
		        	Iterator iterador=tarefasList.iterator();
		        	
		        	while(iterador.hasNext()){
		        		
			            tarefaTemp2=(Tarefa)iterador.next();

			            if(tarefaTemp.getNome().equals(tarefaTemp2.getNome())){
				            tarefaTemp2.addNumeroDeAtrasos();
				            tarefaTemp2.addTempoAtraso(tempoTermino-tarefaTemp.getDeadline());
			            }	
		        	
		        	}
		        	
		        	break;
		        }
			}
		}
		
	}
	
	void verificarDeadlineAposTermino(float tempoTermino){
		
		for(Iterator it=aperiodicasQueNaoTerminaram.iterator(); it.hasNext();){

			TarefaBasica tarefaTemp=(TarefaBasica)it.next();
			
	        // An unfinished aperiodic task counts as late when its deadline is at or before the
	        // end time, because it never completed.
	        if(tempoTermino>=tarefaTemp.getDeadline() && !(tarefaTemp.getNome().equals("DS"))){
	        	
	        	saidaDoEscalonamento=saidaDoEscalonamento+"   Task "+tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";
	        	
	        	//caso atrase salva
	        	Tarefa tarefaTemp2;
	        	Iterator iterador=tarefasList.iterator();
	        	
	        	while(iterador.hasNext()){
	        		
		            tarefaTemp2=(Tarefa)iterador.next();

		            if(tarefaTemp.getNome().equals(tarefaTemp2.getNome())){
			            tarefaTemp2.addNumeroDeAtrasos();
			            tarefaTemp2.addTempoAtraso(tempoTermino-tarefaTemp.getDeadline());
			            break;
		            }	
	        	
	        	}
	        	
	        }
		}
		
	}
	
	
	
	//preenche a lista com todas ocorrencias naquele tempo, atrasadas ou não
	//percorre a lista de todas ocorrencias
	@Override
    ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo){
	
		ArrayList<TarefaBasica> retorno=new ArrayList<TarefaBasica>();
        Iterator iterador=todasOcorrenciasList.iterator();
        TarefaBasica tarefa;
        
        //verifica todas as ocorrencias, a respeito daquelas que estao chegando no tempoAtual
        while(iterador.hasNext()){
        	
            tarefa=(TarefaBasica)iterador.next();
            if(tarefa.getChegada()==tempo) retorno.add(tarefa);

        }
		
		return retorno;
	}
	
	//executa tarefa periódica
	float executarPeriodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando){
		
		//verifica se a tarefa ja executou
		if (tarExecutando.isJaExecutou() == true) saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" restarts its execution\n";
		else saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" starts its execution\n";
    	

    	TarefaParaComparacao tarefaAux=new TarefaParaComparacao();
    	tarefaAux.setChegada(tempoAt);
    	tarefaAux.setNome(tarExecutando.getNome());
		
        float tempoDeInicio=tempoAt;
        // Occurrences past limiteDeGeracao run but are left out of the statistics. This reads the
        // field tarefaExecutando, which escalonar sets to the same object as tarExecutando.
        if(tarefaExecutando.getChegada()<=limiteDeGeracao) addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome()); //salva o tempo de inicio da tarefa
        
        boolean podeExecutarCargaCompleta;
    	
        podeExecutarCargaCompleta=verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo);
    	if(podeExecutarCargaCompleta){ //se EH possivel executar inteiro, mas assim, se observar os tempos de ocorrencia intermediarios novamente a tarefa poder ter sua execucao interrompida
    		
    		float proxTemp=0;
    		ArrayList proximosTempos=new ArrayList(2);
    		// The full run is checked again against every event inside [proxTempo, finish],
    		// because a higher-priority arrival after the next event can still preempt.
    		proximosTempos=acharProximosTemposEmIntervalo(proxTempo, tempoAt+tarExecutando.getCarga());
    		
    		for(Iterator it=proximosTempos.iterator(); it.hasNext(); ){

    			proxTemp=(Float)it.next();
    			podeExecutarCargaCompleta=verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTemp);
    			if(!podeExecutarCargaCompleta){
    				proxTempo=proxTemp;
    				break;
    			}
    		}
    		
    	}
        if(podeExecutarCargaCompleta){ //pode terminar de executar, prioridade maior
        	//calcula o proximo tempo de sua execucao, baseado na sua carga de execucao restante
            tempoAt=tempoDeInicio+tarExecutando.getCarga();
            
            saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" finishes its execution\n";
            if(tarefaExecutando.getChegada()<=limiteDeGeracao){
            	addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
            	verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada()); 
            	addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());//adiciona este tempo de entrega das tarefas
            }
            tarefaAux.setCarga(tarefaExecutando.getCarga());
            tarefaAux.setSaida(tempoAt);            
            tarefasEmEsperaList.remove(tarExecutando);
            todasOcorrenciasList.remove(tarExecutando);
            
            numeroDeTarefasPeriodicasExecutadas++;
        }
        else{//nao pode terminar de executar inteiro, como a proxima tarefa tem prioridade maior, deve interromper
            
        	tempoAt=proxTempo;
        	saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" is interrupted\n";
            // Remaining load shrinks by the time actually run, and jaExecutou makes later runs log
            // "restarts".
            tarExecutando.setCarga(tarExecutando.getCarga()-(tempoAt-tempoDeInicio));
            tarExecutando.setJaExecutou(true);
            if(tarefaExecutando.getChegada()<=limiteDeGeracao) addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
            
            tarefaAux.setCarga(tempoAt-tempoDeInicio);
            tarefaAux.setSaida(tempoAt);
        }
        
        this.armazenaEscalonamentoServidorDeferencia.add(tarefaAux);
        
    	return tempoAt;
		
	}
	
	
	
	//executa tarefa aperiódica
	float executarAperiodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando){
		
		//se o servidor possui algum tempo para executar
		if(cargaGeralDoServidor==0){
			
			saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" cannot execute since server's load is depleted\n";
			if(!(tarefasAperiodicasSuspendidasList.contains(tarExecutando))) tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
			tarefasEmEsperaList.remove(tarExecutando); //tira da lista de espera caso nao possa executar (tem funcoes que vai colocar o servidor em vigor e add na lista de espera)
			
    		return tempoAt;
		}
		
		//aqui comeca a execucao e salva o tempo de inicio
		if(tarExecutando.isJaExecutou() == true) saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" restarts its execution\n";
    	else saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" starts its execution\n";
		
        float tempoDeInicio=tempoAt;
        saidaDoEscalonamento=saidaDoEscalonamento+"   Server's current load = "+cargaGeralDoServidor+"\n";
        
    	TarefaParaComparacao tarefaAux=new TarefaParaComparacao();
    	tarefaAux.setNome(tarExecutando.getNome());
    	tarefaAux.setChegada(tempoDeInicio);
    	addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());//salva o tempo de inicio da tarefa
        
        boolean podeExecutarCargaCompleta;
    	
        podeExecutarCargaCompleta=verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo);

    	// A load above the remaining budget can never finish in this server period, so the
    	// complete-run path is forced off.
    	if(tarExecutando.getCarga()>cargaGeralDoServidor) podeExecutarCargaCompleta=false;//caso seu tempo de execucao seja maior que o tempo so servidor ele nunca conseguiria terminar inteira
    	
    	//se EH possivel executar inteiro, mas assim, se observar os tempos de ocorrencia intermediarios novamente a tarefa poder ter sua execucao interrompida
        if(podeExecutarCargaCompleta){ 
        	
    		float proxTemp=0;
    		ArrayList proximosTempos=new ArrayList(2);
    		proximosTempos=acharProximosTemposEmIntervalo(proxTempo, tempoAt+tarExecutando.getCarga());
    		
    		for(Iterator it=proximosTempos.iterator(); it.hasNext(); ){

    			proxTemp=(Float)it.next();
    			podeExecutarCargaCompleta=verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTemp);
    			if(!podeExecutarCargaCompleta){
    				proxTempo=proxTemp;
    				break;
    			}
    		}
    		
    	}
        
        //pode terminar esta execucao de acordo com os parametros de prioridade
        if(podeExecutarCargaCompleta){ 
        	
        	//pode terminar de executar dentro dos casos, pode ou nao ter um tempo teorico para tal
        	
        	//nao vai ter um tempo teorico, ou seja, pode terminar de executar!
        	if(tarExecutando.getCarga()<=cargaGeralDoServidor){ 
                
        		// Budget is consumed only for time the aperiodic task actually runs. It is a
        		// deferrable budget, not spent while idle.
        		cargaGeralDoServidor-=tarExecutando.getCarga();
        		
        		//calcula o proximo tempo de sua execucao, baseado na sua carga de execucao restante
                tempoAt=tempoDeInicio+tarExecutando.getCarga();
                
                saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" finishes its execution\n";
                
            	tarefaAux.setCarga(tarExecutando.getCarga());
                tarefaAux.setSaida(tempoAt);
                
                if(tarefaExecutando.getChegada()<=limiteDeGeracao){
                	addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
                	verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada()); 
                	addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());//adiciona este tempo de entrega das tarefas
                }
                tarefasEmEsperaList.remove(tarExecutando);
                todasOcorrenciasList.remove(tarExecutando);
                //remove da lista das suspensas caso ela esteja la
                tarefasAperiodicasSuspendidasList.remove(tarExecutando);
        	}
        	//tem um tempo teorico para terminar sua execucao, mas nao tem CPU para isso!
        	else{ 
                
        		//como o servidor nao tem mais carga, simplesemente executa-la at'e acabar a carga dele, e colocar a tarefa na lista de execucao suspeda
        		float tempoDeExecucao=cargaGeralDoServidor;
        		cargaGeralDoServidor=0;
        		
        		//atualiza o tempo onde parou e avisa que a tarefa foi interrompida
        		tempoAt+=tempoDeExecucao;
        		saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" gets interrupted due to lack of server's load\n";
        		
        		tarExecutando.setCarga(tarExecutando.getCarga()-tempoDeExecucao);
               	tarExecutando.setJaExecutou(true); //vai pensar que ja executou ate que termine sua carga total
                if(tarefaExecutando.getChegada()<=limiteDeGeracao) addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
                
                tarefaAux.setCarga(tempoDeExecucao);
                tarefaAux.setSaida(tempoAt);
                
        		//aumenta a prioridade da tarefa em 1
        		tarExecutando.setPrioridade(tarExecutando.getPrioridade()+1);
    			//portanto é necessário colocá-la na lista de tarefas aperiodicas suspensas
        		tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
        		tarefasEmEsperaList.remove(tarExecutando);
        	}
        }
        
        else{ //a tarefa nao pode terminar de executar inteiro, mas pode ser limitada devido ao tempo do servidor o no mínimo chega alguma prioridade maior
        	// The next event comes before the budget runs out. The task runs until that event and
        	// is charged only that span.
        	if(proxTempo>tempoAt && (proxTempo-tempoAt)<=cargaGeralDoServidor){
        		
        		// This uses tempoDeInicio, which equals tempoAt here, so the charge is the span up
        		// to proxTempo.
        		float tempoDeExecucao=proxTempo-tempoDeInicio;
        		cargaGeralDoServidor-=tempoDeExecucao;
        		tempoAt=proxTempo;
        		//mas tenta pegar o proximo tempo sem acabar o tempo do servidor, tempo de preferencia o de uma tarefa de maior prioridade ou o tempo de termino da propria tarefa
        		
                saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" gets interrupted\n";
                tarExecutando.setCarga(tarExecutando.getCarga()-(tempoAt-tempoDeInicio));
                
                tarefaAux.setCarga(tempoAt-tempoDeInicio);
                tarefaAux.setSaida(tempoAt);
                
               	tarExecutando.setJaExecutou(true); //vai pensar que ja executou ate que termine sua carga total
                if(tarefaExecutando.getChegada()<=limiteDeGeracao) addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
        		
        	}
        	
        	//como o servidor nao tem mais carga, simplesemente executa-la at'e acabar a carga dele, e colocar a tarefa na lista de execucao suspeda
        	else{
        		
        		float tempoDeExecucao=cargaGeralDoServidor;
        		cargaGeralDoServidor=0;
        		tempoAt+=tempoDeExecucao;
        		
                saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" gets interrupted due to lack of server's load\n";
                tarExecutando.setCarga(tarExecutando.getCarga()-(tempoAt-tempoDeInicio));
                
                tarefaAux.setCarga(tempoAt-tempoDeInicio);
                tarefaAux.setSaida(tempoAt);
               	tarExecutando.setJaExecutou(true); //vai pensar que ja executou ate que termine sua carga total
                if(tarefaExecutando.getChegada()<=limiteDeGeracao) addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
                
        		//aumenta a prioridade da tarefa em 1
        		tarExecutando.setPrioridade(tarExecutando.getPrioridade()+1);
    			//portanto é necessário colocá-la na lista de tarefas aperiodicas suspensas
        		tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
        		tarefasEmEsperaList.remove(tarExecutando);
        			
        	}
        		
        }
        
        //ja esta na lista de esperas pois foi selecioanda la!
        saidaDoEscalonamento=saidaDoEscalonamento+"   Server's current load = "+cargaGeralDoServidor+"\n";
        this.armazenaEscalonamentoServidorDeferencia.add(tarefaAux);
        
    	return tempoAt;
		
	}
	
	//ONLY FOR OUTPUT PURPOSES
	void addNumeroDeOcorrencias(String nome){
       
		TarefaAperiodica tarefaTemp;
        Iterator iterador=tarefasAperiodicasList.iterator();
        
        while(iterador.hasNext()){
        	
            tarefaTemp=(TarefaAperiodica)iterador.next();

            if(tarefaTemp.getNome().equals(nome)){
	            tarefaTemp.addNumeroDeOcorrencias();
	            break;
            }	
            
        }
		
	}
	
	//ONLY FOR OUTPUT PURPOSES
	void addInstanteDeOcorrencias(String nome, float inst){
       
		TarefaAperiodica tarefaTemp;
        Iterator iterador=tarefasAperiodicasList.iterator();
        
        while(iterador.hasNext()){
        	
            tarefaTemp=(TarefaAperiodica)iterador.next();

            if(tarefaTemp.getNome().equals(nome)){
            	tarefaTemp.addInstanteDeOcorrencia(inst);
	            break;
            }	
           
        }
		
	}
	
	
	
	
	//ONLY FOR OUTPUT PURPOSES
	@Override
	void addTempoInicioExecucao(float inicio, String nome){
       
		Tarefa tarefaTemp;
        Iterator iterador=tarefasList.iterator();
        
        while(iterador.hasNext()){
        	
            tarefaTemp=(Tarefa)iterador.next();

            if(tarefaTemp.getNome().equals(nome)){
	            tarefaTemp.addTempoInicioExecucao(inicio);
	            break;
            }	
           
        }
		
	}
	
	//ONLY FOR OUTPUT PURPOSES
	@Override
	void addTempoInterrupcaoExecucao(float interrupcao, String nome){
       
		Tarefa tarefaTemp;
        Iterator iterador=tarefasList.iterator();
        
        while(iterador.hasNext()){
        	
            tarefaTemp=(Tarefa)iterador.next();

            if(tarefaTemp.getNome().equals(nome)){
            	tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
	            break;
            }	
           
        }
		
	}
	//ONLY FOR OUTPUT PURPOSES
	@Override
	void addTempoTerminoExecucao(float termino, String nome){
       
		Tarefa tarefaTemp;
        Iterator iterador=tarefasList.iterator();
        
        while(iterador.hasNext()){
        	
            tarefaTemp=(Tarefa)iterador.next();

            if(tarefaTemp.getNome().equals(nome)){
	            tarefaTemp.addTempoTerminoExecucao(termino);
	            break;
            }	
           
        }
		
	}
	//ONLY FOR OUTPUT PURPOSES
	@Override
	void addTempoEntrega(float termino, float ocorrencia, String nome){
       
		Tarefa tarefaTemp;
        Iterator iterador=tarefasList.iterator();
        
        while(iterador.hasNext()){
        	
            tarefaTemp=(Tarefa)iterador.next();

            if(tarefaTemp.getNome().equals(nome)){
            	tarefaTemp.addTempoEntregaExecucao(termino-ocorrencia);
	            break;
            }	
           
        }
		
	}
	
	//retorna o primeiro tempo de ocorrencia posterior ao tempo atual (ou o ultimo, se nao houver)
	@Override
	float acharProximoTempo(float tempoAtual){
		
		int i=0;
		
		while(temposDeOcorrenciaVetor[i] <= tempoAtual && i+1<temposDeOcorrenciaVetor.length) i++;
		
		return temposDeOcorrenciaVetor[i];
		
	}
	

	private void atribuirPrioridadeAsTarefasAperiodicas(){
		  	
        Iterator it=tarefasAperiodicasList.iterator();
        TarefaAperiodica tarA;
        
        while(it.hasNext()) {
        	
        	tarA=(TarefaAperiodica)it.next();
        	tarA.setPrioridade(prioridadeDoServidor);
        }
		
	}
	
	@Override
	ArrayList<TarefaParaComparacao> getEscalonamentoComparacao() {
		return armazenaEscalonamentoServidorDeferencia;
	}
	
	@Override
	void salvarSaida(){
		
		try{
			
     	   java.util.Date data = new java.util.Date();
           java.text.Format formatter = new java.text.SimpleDateFormat("dd-MMM-HH-mm-ss");
           String s = formatter.format(data);
           dataString=s;
		   File file =new File("Deferrable Server"+s+".txt"); //nome do arquivo
		   FileWriter writer = new FileWriter(  file );
		   // The final character of the output, the trailing newline, is left out. The file name
		   // carries a timestamp to the second, so two runs in the same second write to the same
		   // file.
		   writer.write( saidaDoEscalonamento, 0, saidaDoEscalonamento.length()-1 );
		   writer.close();
	   }
	   catch( IOException e ){JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);}
		
	}

	public ArrayList<TarefaAperiodica> retornaOcorrenciasAperiodicas() {
		return tarefasAperiodicasOcorrenciasList;
	}

	@Override
	float definirLimiteDeGeracao() {
		// The horizon is a fixed 1500 time units, independent of the task periods.
		return 1500;
	}

}
