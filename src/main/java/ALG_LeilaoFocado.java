import java.util.ArrayList;
import java.util.HashMap;

public class ALG_LeilaoFocado extends ALG_Miope{

	//estrutura utilizada para guardar os processadores da rede em cada rodada
	ArrayList<Processador> processadoresAtuais = new ArrayList<Processador>();
	
	//estrutura de dados utilizada para armazenar os processadores que ainda não possuem tarefas prontas
	ArrayList<Processador> processadoresComFolga;
	
	//estrutura de dados utilizada para armazenar os processadores que terão tarefas para serem migradas
	ArrayList<Processador> processadoresQueTemQueMigrar;
	
	//estrutura de dados utilizada para armazenar os processadores que terão tarefas para serem escalonadas e efetivadas
	ArrayList<Processador> processadoresParaEfetivarEscalonamento;
	
	//estrutura de dados utilizada para armazenar os processadores não participarão do leilão
	ArrayList<Processador> processadoresQueNaoTemQueMigrar = new ArrayList<Processador>();
	
	//estrutura utilizada para armazenar as tarefas que serão migradas para os respectivos processadores
	HashMap<String, TarefaBasica> procTarMigrar;
		
	//armazena sempre o tempo do processador com o menor tempo entre as máquinas, ou seja, o tempo do processador com o menor tempo
	float tempoMinimoDeAlocacao;
	
	//guarda o próximo tempo da próxima tarefa que chegará
	float proximoTempo;

	//migração: armazena a máquina com a maior folga
	Processador processadorComMaiorLance;

	int indiceTarefaParaMigrar;
	
	//construtor do algoritmo
	public ALG_LeilaoFocado(){
		processadoresComFolga = new ArrayList<Processador>();
		processadoresQueTemQueMigrar = new ArrayList<Processador>();
		processadoresParaEfetivarEscalonamento = new ArrayList<Processador>();
		procTarMigrar = new HashMap<String, TarefaBasica>();
	}
	
	public void comecar() {
		saidaDoEscalonamentoCompleta = "";
		saidasDosEscalonamentos = new String[processadoresList.size()];
		for (int i = 0; i < saidasDosEscalonamentos.length; i++) {
			saidasDosEscalonamentos[i] = "\n";
		}
		
		//define o limite de geração das tarefas pela maior carga (ao menos 1) e pelo tamanho da janela
		limiteDeGeracao = Math.max(getMaiorCarga(), 1) * 5 * tamanhoDaJanela;

		saidaDoEscalonamentoCompleta += "Processors list and their tasks:\n\n";
		for(Processador proc : processadoresList){
			//gera todas as tarefas de todos os processadores e coloca-os prontos para execução
			gerarInstantesDeOcorrenciaDasAperiodicas(proc);
			//ordena as tarefas de cada processador pelos deadlines dela a partir de seus tempo de chegada
			ordenarTarefasPorDeadlineRelativo(proc);
			saidaDoEscalonamentoCompleta += proc + "\n";
			saidaDoEscalonamentoCompleta += Utilitarios.imprimirListaString(
					proc.getTarefasOcorrenciasList(), "   ")
					+ "\n";
			Utilitarios.imprimirLista(proc.getTarefasOcorrenciasList(), "   ");
		}

		//esquema de escalonamento, segue enquanto o número de processadores completos for menor
		//que o número de processadores existentes.
		while(numeroDeProcessadoresCompletados < processadoresList.size()){
			
			// Sentinels assume processor times stay below these values. tempoMinimoDeAlocacao
			// picks which processors act this round, and proximoTempo is the earliest point at
			// which any live processor can start its head task.
			tempoMinimoDeAlocacao = 9999999;
			proximoTempo = 100000000;
			
			//para poder definir qual será o próximo processador que será analisado, foi necessário primeiro
			//verificar qual processador possui o menor tempo atual
			
			//esvaziando a estrutura de dados que guarda os processadores atuais do for anterior
			processadoresAtuais.clear();
			processadoresComFolga.clear();
			processadoresQueTemQueMigrar.clear();
			processadoresQueNaoTemQueMigrar.clear();
			//repetindo a lista de processadores
			for(Processador procTemp : processadoresList){
				//verificando se este processador já falhou ou já completou todas as suas tarefas
				if(!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(procTemp))){
					tempoMinimoDeAlocacao = Math.min(tempoMinimoDeAlocacao, procTemp.getTempoProcessador());
					if(procTemp.getTarefasOcorrenciasList().size() > 0){
						float tempoTemp = Math.max(procTemp.getTempoProcessador(), procTemp.getTarefasOcorrenciasList().get(0).getChegada());
						proximoTempo = Math.min(proximoTempo, tempoTemp);
					}
				}
			}
			//adicionando os processadores verificados na lista atual para que eles sejam analisados posteriormente
			for(Processador procTemp : processadoresList){
				// Exact float equality selects every unfinished processor tied at the minimum time.
				if(procTemp.getTempoProcessador() == tempoMinimoDeAlocacao
						&& !indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(procTemp))){
					processadoresAtuais.add(procTemp);
				}
			}

			//repetindo a lista de processadores que estão atualmente no mesmo tempo de alocação para começar
			//a verificar qual será a próxima tarefa para cada processador
			for(Processador proc : processadoresAtuais){
				analisarProcessador(proc, processadoresList.indexOf(proc));
			}
			//repetindo a lista de processadores que estão atualmente no mesmo tempo de alocação para começar
			//a preparar o escalonamento para cada processador
			for(Processador proc : processadoresQueNaoTemQueMigrar){
				if (!indiceDosProcessadoresQueFalharamOuTerminaram
					.contains(processadoresList.indexOf(proc))) {
					prepararParaEfetivar(proc, processadoresList.indexOf(proc));
				}
			}
			//repetindo a lista de processadores que estão atualmente no mesmo tempo de alocação para começar
			//a preparar o escalonamento para cada processador
			for(Processador procTemp : processadoresQueTemQueMigrar){
				if(!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(procTemp)))
				{
					prepararParaMigrar(procTemp, processadoresList.indexOf(procTemp));
				}
			}

			// Reset only as a sentinel; nothing below reads it in this round.
			tempoMinimoDeAlocacao = 100000000;
			
			// Idle processors run last, after any migrations this round, so a task just migrated
			// to one of them can be scheduled at once.
			for(Processador procTemp : processadoresComFolga){
				if(!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(procTemp))){
					prepararParaEfetivarComFolga(procTemp, processadoresList.indexOf(procTemp));
				}
			}
		}
		
		// Tasks left over after the loop whose deadline is already before the processor's final
		// time are reported as lost. Tasks arriving after limiteDeGeracao are excluded, just as in
		// escalonarTarefa.
		int indiceProc = -1;
		for (Processador proc : processadoresList) {
			indiceProc++;
			if (proc.getTarefasOcorrenciasList().size() > 0) {
				for (TarefaBasica tar : proc.getTarefasOcorrenciasList()) {
					if (tar.getDeadline() < proc.getTempoProcessador()
							&& tar.getChegada() <= limiteDeGeracao) {
						saidasDosEscalonamentos[indiceProc] += "             Task "
								+ tar.getNome()
								+ " lost its deadline ("
								+ tar.getDeadline() + ")\n";
						proc.addPerdaDeDeadline(tar.getNome(), proc
								.getTempoProcessador(), tar.getDeadline());
					}
				}
			}
		}
		
		for (int e = 0; e < saidasDosEscalonamentos.length; e++) {
			saidaDoEscalonamentoCompleta += "Processor " + processadoresList.get(e).getNome()
					+ " scheduling " + "\n";
			saidaDoEscalonamentoCompleta += saidasDosEscalonamentos[e] + "\n";
		}

		//salvando a saída e a entrada
		salvarSaida("Focussed Addressing Bidding");
		salvarEntrada("Focussed Addressing Bidding");
	}
	
	//método que irá analisar as tarefas prontas da janela do processador passado como parâmetro
	//e decidir se ele pode escalonar normalmente ou se deve tentar migrar uma tarefa
	private void analisarProcessador(Processador proc, int indiceProc){
		
		//recebendo todas as tarefas do processador passado como parâmetro 
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		
		//criando uma estrutura de dados auxiliar que servirá para armazenar somente as tarefas que 
		//já chegaram para execução
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for(TarefaBasica tar : tarefasOcorrenciasList){
			//verificando se esta tarefa já chegou para execução
			if(tar.getChegada() <= proc.getTempoProcessador()){
				//adicionando a lista de espera
				listaDeEspera.add(tar);
			}
		}

		//verificando se a listaDeEspera é igual a 0, ou seja, significa que ainda não chegou nenhuma tarefa
		if (listaDeEspera.size() == 0) {
			//verificando se a quantidade de tarefas que restam nesta lista é zero, ou seja, 
			//já terminou o escalonamento para este processador
			if(tarefasOcorrenciasList.size() == 0){
				//incrementando o número de processadores que já foram completados
				numeroDeProcessadoresCompletados++;
				//inserindo o indice deste processador neste array de indice para ajudar na verificao
				if(indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
					saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc] 
	            			+ "End of scheduling for processor " + proc.getNome() + "\n";
				}
				return;
			}
				
			// There are pending tasks but none has arrived yet. The processor is parked, and
			// prepararParaEfetivarComFolga will either run a task or advance its clock.
			processadoresComFolga.add(proc);
			return;
		}

		float tempoAtualTemp = proc.getTempoProcessador();
		int numeroRealDeTarefasParaProcessar = 0;

		// The window holds the first tamanhoDaJanela arrived tasks in list order, which is
		// relative-deadline order after the sort in comecar.
		if (listaDeEspera.size() < tamanhoDaJanela) {
			numeroRealDeTarefasParaProcessar = listaDeEspera.size();
		} else {
			numeroRealDeTarefasParaProcessar = tamanhoDaJanela;
		}

		ArrayList<TarefaBasica> tarefasASeremAnalisadasList = 
			new ArrayList<TarefaBasica>(numeroRealDeTarefasParaProcessar);
		for (int i = 0; i < numeroRealDeTarefasParaProcessar; i++) {
			tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
		}

		// Non-empty here, so get(0) is safe.
		tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(),
				tempoAtualTemp);

		//verificando se todas as tarefas da janela cumprem seus deadlines
		boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(
						tarefasASeremAnalisadasList, tempoAtualTemp);

		// Relies on indiceTarefaParaMigrar having just been set by the feasibility check; it is
		// only written when that check fails, so it is read only in the !feasible case. A window
		// task already migrated once is never marked again, and its processor falls through to
		// normal scheduling.
		if(!feasible && !tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar).isMigrada()){
			//marcando a tarefa que perderia o deadline para ser migrada
			procTarMigrar.put(proc.getNome(), 
					tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar));
			processadoresQueTemQueMigrar.add(proc);
			return;
		}
		
		processadoresQueNaoTemQueMigrar.add(proc);
		//efetivar essa tarefa no processador atual
	}
	
	//método que irá preparar o processador para efetivar o escalonamento de uma tarefa convencional
	private void prepararParaEfetivar(Processador proc, int indiceProc){
		//definir uma lista que recebe essas tarefas do processador
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		//copiar todas as tarefas que chegaram até o tempo atual do processador para esta estrutura
		//criada
		for(TarefaBasica tar : tarefasOcorrenciasList){
			if(tar.getChegada() <= proc.getTempoProcessador()){
				listaDeEspera.add(tar);
			}
		}
		//adquirindo o tempo real do processador, este que servirá para a verificação de alocação da tarefa
		float tempoAtualReal = proc.getTempoProcessador();
		//definindo o tempo temporário para iniciar o escalonamento de fato da tarefa.
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(), tempoAtualReal);
		//escalonando a primeira tarefa da lista de espera
		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, indiceProc);
	}
	
	//método que irá preparar o processador para migrar o escalonamento de uma tarefa para o 
	//processador que possuir o bid de maior valor
	private void prepararParaMigrar(Processador proc, int indiceProc){
		//recebe a tarefa que será migrada para o processador com o maior lance
		TarefaBasica tar = procTarMigrar.get(proc.getNome());
		// Removing the entry keeps a processor's stale mark from leaking into a later round.
		procTarMigrar.remove(proc.getNome());
		saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc] + 
							" > Attempt to migrate task " + tar.getNome() + " with arrival at " + tar.getChegada() + "\n";
		//verificar qual será o processador que ganhará com o maior lance
		float maiorLance = calcularMaiorLance(proc.getProcessadorFocoList());
		
		// The sentinel means no focus processor produced a bid. That happens with an empty focus
		// list or null bids throughout. The task is flagged as migrated anyway, so it is never
		// retried and will run locally.
		if(maiorLance == -100000000){
			//significa que não achou processador com folga
			tar.setMigrada(true);
			return;
		}
		
		// processadorComMaiorLance is a field and is never reset, so it can still refer to a
		// winner from an earlier auction.
		if(processadorComMaiorLance != null){
			
			tar.setMigrada(true);
			// The original object is moved into the winner's occurrence list. The TarefaAperiodica
			// copy, with relative deadline = deadline - arrival, only registers the task name and
			// its statistics on the winner.
			proc.getTarefasOcorrenciasList().remove(tar);
			proc.addNumeroDeTarefasMigradasOut();
			TarefaAperiodica tarApTemp = new TarefaAperiodica(tar.getNome(), tar.getCarga(), 
					(tar.getDeadline()-tar.getChegada()), 0 , tar.getChegada());
			tarApTemp.setMigrada(true);
			
			if(!processadorComMaiorLance.containsTarefa(tarApTemp.getNome())){
				processadorComMaiorLance.addTarefa(tarApTemp);
			}
			
			processadorComMaiorLance.addNumeroDeTarefasMigradasIn();
			processadorComMaiorLance.addTarefaOcorrencia(tar);
			processadorComMaiorLance.addNumeroDeOcorrencias(tarApTemp.getNome());
			processadorComMaiorLance.addInstanteDeOcorrencias(tarApTemp.getNome(), tarApTemp.getChegada());

			// Re-sorting keeps the winner's list in the order its window selection depends on.
			Utilitarios.ordenarListaPorDeadlineRelativo(processadorComMaiorLance.getTarefasOcorrenciasList());
			saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc] + 
							" > Task " + tar.getNome() + " migrated to processor " + processadorComMaiorLance.getNome() + "\n";
		}
	}
	
	//método que irá calcular o maior lance que será dado por um determinado processador
	private float calcularMaiorLance(ArrayList<Processador> processadoresHabilitadosList){
		// The bid is the sum over arrived tasks of (deadline - arrival - load). Example: two tasks
		// with slack 3 and -1 bid 2. A processor with no arrived tasks bids its getTempoDeFolga()
		// instead. Only a strictly larger bid wins, so on a tie the first one in list order is
		// kept.
		float maiorLance = -100000000;
		for(Processador proc : processadoresHabilitadosList){
			// A processor that has finished runs nothing more, so it does not bid.
			if(indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))) continue;
			Float somatorio = null;
			//começo do ALGORÍTMO de redistribuição in lance
			//definir quais tarefas serão analisadas dada a carga total
			//definir uma lista que recebe essas tarefas do processador
			ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
			ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
			//copiar todas as tarefas que chegaram até o tempo atual do processador para esta estrutura
			//criada
			for(TarefaBasica tar : tarefasOcorrenciasList){
				if(tar.getChegada() <= proc.getTempoProcessador()){
					listaDeEspera.add(tar);
				}
			}
			//trabalhando o lance com somatório dos slacks de cada tarefa
			for(TarefaBasica tar : listaDeEspera){
				if(somatorio == null){
					somatorio = (tar.getDeadline() - tar.getChegada()) - tar.getCarga();
				}else{
					somatorio += ((tar.getDeadline() - tar.getChegada()) - tar.getCarga());
				}
			}
			//trabalhando o lance de verificando o slack da região livre no processador
			if(listaDeEspera.size() == 0){
				somatorio = proc.getTempoDeFolga();
			}
			//caso o lance seja maior que o melhor lance com o processador atual, deixar este processador
			//com o escalonamento dreferido... o lance vencedor
			if(somatorio != null){
				if(somatorio > maiorLance){
					processadorComMaiorLance = proc;
					maiorLance = Math.max(maiorLance, somatorio);
				}
			}
			//fim do cálculo para verificar o in lance
		}
		return maiorLance;
	}
	
	//método que irá preparar o processador a agendar uma tarefa em um período de folga
	private void prepararParaEfetivarComFolga(Processador proc, int indiceProc) {
		//definir uma lista que recebe essas tarefas do processador
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		// copiar todas as tarefas que chegaram até o tempo atual do processador
		// para esta estrutura
		// criada
		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}
		
		if(listaDeEspera.size() == 0){
			// Nothing has arrived, so the clock jumps to the global proximoTempo. If no live
			// processor has pending tasks, this stays at the sentinel.
			proc.addTempoDeFolga(proximoTempo - proc.getTempoProcessador());
			proc.setTempoProcessador(proximoTempo);
			return;
		}
		
		// The first arrived task runs without a window feasibility check, including a task that
		// just migrated here.
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(), proc.getTempoProcessador());
		
		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, processadoresList.indexOf(proc));
		
	}
	
	// método que efetivamente irá realizar o escalonamento da tarefa atual para o processador
	// e realizar a sua remoção da listaOriginal... além de processar as saídas FINAIS
	private void escalonarTarefa(TarefaBasica tarefaExecutando, Processador proc, float tempoAtual, int indiceProc){
		saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc]
		                	+ "Time "+ tempoAtual +": Task " + tarefaExecutando.getNome() + " starts its execution\n"; 
		proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
		tempoAtual += tarefaExecutando.getCarga();
		saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc]
		                + "Time "+ tempoAtual +": Task " + tarefaExecutando.getNome() + " finishes its execution\n";
		// Late completions of tasks arriving after limiteDeGeracao are not counted as deadline
		// losses.
		if( (tarefaExecutando.getDeadline() < tempoAtual) && (tarefaExecutando.getChegada() <= limiteDeGeracao)){
			saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc] + "             Task "
			+ tarefaExecutando.getNome()+ " lost its deadline (" + tarefaExecutando.getDeadline() + ")\n";
			proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());
		}
		proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
		proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
		proc.getTarefasOcorrenciasList().remove(tarefaExecutando);
		// The processor's clock advances to this task's finish time. That change decides whether
		// the processor is among the minimum-time set in the next round.
		proc.setTempoProcessador(tempoAtual);
		proc.addNumeroDeTarefasEfetivamenteExecutadas();
		//verificando se o processador ainda possui tarefas para ser processadas
		if(proc.getTarefasOcorrenciasList().size() == 0){
			//incrementando o número de processadores que já foram completados
			numeroDeProcessadoresCompletados++;
			//inserindo o indice deste processador neste array de indice para ajudar na verificao
			if(indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
				saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc] 
					+ "End of scheduling for processor " + proc.getNome() + "\n";
			}
		}
		proc.addIndiceDaJanelaAtual();
	}

	//método que irá verificar se todas as tarefas de uma dada lista cumprem seus deadlines
	//a partir do tempo atual passado como parâmetro... guarda em indiceTarefaParaMigrar o índice
	//da primeira tarefa que perderia o seu deadline
	private boolean verificarSeTodasTarefasCumpremSeusDeadlines(
			ArrayList<TarefaBasica> tarefas, float tempoAtualTemp) {
		// Returns true only if every window task fits when run back to back in list order from
		// tempoAtualTemp; it stops at the first miss, so indiceTarefaParaMigrar always points at
		// the earliest failing task. An empty list returns false.
		boolean retorno = false;
		int indice = -1;
		for (TarefaBasica tar : tarefas) {
			indice++;
			if (!verificarDeadline(Math.max(tempoAtualTemp, tar.getChegada()),
					tar)) {
				indiceTarefaParaMigrar = indice;
				retorno = false;
				break;
			} else {
				// Se o tempo de chegada da tarefa for maior que o tempo
				// atual,
				// então faça o seguinte calculo para alcular o próximo
				// tempo atual
				if (tar.getChegada() > tempoAtualTemp) {
					// A task arriving after the simulated clock starts at its arrival. Example:
					// clock 5, arrival 8, load 3 gives a clock of 11, not 8.
					tempoAtualTemp = Math.max(
							tar.getCarga() + tar.getChegada(), tempoAtualTemp);
				}
				// se não for maior, então faça o seguinte cálculo
				else {
					tempoAtualTemp = tar.getCarga() + tempoAtualTemp;
				}
				retorno = true;
			}
		}
		return retorno;
	}
	
	//método que irá verificar se a tarefa passada como parâmetro chegará a cumprir o seu deadline caso
    //ela fosse escalonada a partir do tempo definido como parâmetro
	private boolean verificarDeadline(float tempoInicio, TarefaBasica tarefa){
		// A task finishing exactly on its deadline counts as met. Example: start 4, load 3,
		// deadline 7 passes.
		if(tempoInicio + tarefa.getCarga() <= tarefa.getDeadline()){
			return true;
		}else{
			return false;
		}
	}
	
}
