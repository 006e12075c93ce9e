/*
 * Simulates a sporadic-server scheduler on top of rate-monotonic priorities. comecar first runs a
 * basic rate-monotonic schedule of the periodic tasks to measure idle time, turns that idle time
 * into a per-period server budget, and gives the server the shortest period and a priority above
 * every periodic task. Periodic and aperiodic tasks are then expanded into timed occurrences, and
 * escalonar steps from arrival instant to arrival instant, running the first ready occurrence.
 * Aperiodic runs draw on the shared budget cargaGeralDoServidor, and each run schedules an "SS"
 * occurrence one server period later that returns what it used; aperiodics found without budget
 * wait in the suspended list until a reload. Tasks must be inserted before comecar is called.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ALG_ServidorEsporadico extends ALG_TaxaMonotonica {
	/**
	 * Filled only at the end of scheduling, from the suspended list without duplicates; each entry
	 * whose deadline falls within the generation limit counts as a miss.
	 */
	ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
	/**
	 * Aperiodic task templates, as inserted; statistics are kept on these objects.
	 */
	ArrayList<TarefaAperiodica> tarefasAperiodicasList = new ArrayList<TarefaAperiodica>();
	/**
	 * Individual aperiodic occurrences, both user-given and randomly drawn.
	 */
	ArrayList<TarefaAperiodica> tarefasAperiodicasOcorrenciasList= new ArrayList<TarefaAperiodica>();
	/**
	 * Aperiodic occurrences that arrived or were interrupted while the budget was zero; an "SS"
	 * reload moves them all back into the ready list.
	 */
	ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList = new ArrayList<TarefaAperiodica>();
	ArrayList<TarefaAperiodica> tarefasAperiodicasJaComOcorrencias = new ArrayList<TarefaAperiodica>();  //aperiodicas cujas ocorrencias foram informadas pelo usuario; as demais recebem ocorrencias sorteadas
	/**
	 * Starts at sentinel values so that the first inserted task sets the maximum and minimum.
	 */
	float maiorIntervaloDeChegadas = -10000;
	float maiorPeriodo = -10000;
	float menorPeriodo = 10000;
	/**
	 * Budget granted per server period, derived from the idle time of the basic rate-monotonic
	 * run.
	 */
	float cargaDoServidor;
	float periodoDoServidor;
	/**
	 * Lowered by every aperiodic run and raised by every "SS" reload; at zero, aperiodics are
	 * suspended instead of run.
	 */
	float cargaGeralDoServidor;  // carga acumulada
	int prioridadeDoServidor;
	int numeroDeAperiodicasJaComOcorrencias;
	/**
	 * Total periodic occurrences generated; escalonar stops once
	 * numeroDeTarefasPeriodicasExecutadas reaches it.
	 */
	int numeroDeTarefasPeriodicas;
	int numeroDeTarefasPeriodicasExecutadas;
	TarefaPeriodica servidor;  //essa tarefa sera utilizada para executar o servidor esporádico
	/**
	 * Used only to measure the idle time left by the periodic tasks alone.
	 */
	ALG_TaxaMonotonicaBasico taxaMonotonicaInicial;
	/**
	 * One record per execution slice (start, executed load, end), appended by both execute
	 * methods.
	 */
	ArrayList<TarefaParaComparacao> armazenaEscalonamentoServidorEsporadico;


	public ALG_ServidorEsporadico(){
		maiorIntervaloDeChegadas = -10000;
		armazenaEscalonamentoServidorEsporadico = new ArrayList<TarefaParaComparacao>();
	}

	@Override
	public void comecar(){
		// The basic run receives the largest period seen so far, so every periodic task must
		// already have been inserted.
		taxaMonotonicaInicial = new ALG_TaxaMonotonicaBasico(maiorPeriodo);
		inserirTarefasPeriodicasNoTaxaMonotonica();
		taxaMonotonicaInicial.comecar();
		tempoDeFolgas = taxaMonotonicaInicial.getTempoDeFolgas();

		
		periodoDoServidor = menorPeriodo;
		// Spreads the idle time over the server periods that fit in the largest period, truncated
		// to a whole number; for example, idle 12, largest period 20 and server period 5 give 12 /
		// 4 = 3.
		cargaDoServidor = (int)(tempoDeFolgas /  (maiorPeriodo/periodoDoServidor));

		JOptionPane.showMessageDialog(null,"Using " + cargaDoServidor + " time units as Server's load.");

			// A zero budget would never let an aperiodic run, so the simulation is not started at
			// all.
			if ( cargaDoServidor  > 0) {
				cargaGeralDoServidor = cargaDoServidor;
				servidor = new TarefaPeriodica("SS", cargaDoServidor, periodoDoServidor, 0);
				// One above the count of periodic tasks, so that after atribuirPrioridadeAsTarefas
				// hands out n down to 1 the server stays highest.
				prioridadeDoServidor = tarefasList.size() + 1;
				servidor.setPrioridade(prioridadeDoServidor);
				inserirTarefaPeriodica(servidor);
				// The server's period equals the smallest existing period, so adding it changes
				// neither the LCM nor the largest period used here.
				limiteDeGeracao = definirLimiteDeGeracao();

				atribuirPrioridadeAsTarefas();
				// The server lives on only through "SS" reload occurrences; removing it here keeps
				// it from being expanded into periodic occurrences.
				tarefasList.remove(servidor);

				Utilitarios.imprimirLista(tarefasList);

				gerarInstantesDeOcorrenciaDasPeriodicas();
				// Random occurrences are drawn only when some aperiodic task was inserted without
				// user-given instants.
				if (tarefasAperiodicasList.size() != tarefasAperiodicasJaComOcorrencias.size()){
					gerarInstantesDeOcorrenciaDasAperiodicas();
				}
				Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
				Utilitarios.ordenarListaPorTempo(tarefasAperiodicasOcorrenciasList);
				// acharProximoTempo scans this vector, so it must be rebuilt whenever a new
				// instant is added to the set.
				temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);

				Iterator it = tarefasAperiodicasList.iterator();
				TarefaAperiodica tarApTemp;
				while (it.hasNext()){
					tarApTemp = (TarefaAperiodica) it.next();
					tarApTemp.setPrioridade(prioridadeDoServidor);
				}

				// Adding the aperiodic templates to tarefasList lets the name-based statistics
				// methods find them as well.
				tarefasList.addAll(tarefasAperiodicasList);
				Utilitarios.ordenarListaPorPrioridade(tarefasList);
				escalonar(0); //percorre no tempo do comeco ao fim do escalonamento
				tarefasList.remove(servidor);
			} 
			else {
				JOptionPane.showMessageDialog(null, "Server's load is ZERO, reduce the number of periodic tasks or their loads", "Error...", JOptionPane.ERROR_MESSAGE);
			}
	}


	/**
	 * Also used for the server itself. Periods are kept rounded to integers in periodosList for
	 * the LCM in definirLimiteDeGeracao.
	 */
	public void inserirTarefaPeriodica(TarefaPeriodica tarP){
		maiorPeriodo = Math.max(maiorPeriodo, tarP.getPeriodo());
		menorPeriodo = Math.min(menorPeriodo, tarP.getPeriodo());
		periodosList.add(Integer.valueOf(Math.round(tarP.getPeriodo())));
		tarefasList.add(tarP);
	}

	/**
	 * With ocorrs null the task is left for random drawing; otherwise each given instant becomes
	 * one occurrence whose absolute deadline is that instant plus the task's relative deadline.
	 */
	public void inserirTarefaAperiodica(TarefaAperiodica tarA, float[] ocorrs) {
		maiorIntervaloDeChegadas = Math.max(maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
		tarefasAperiodicasList.add(tarA);		
		if (ocorrs != null) {
			numeroDeAperiodicasJaComOcorrencias ++;
			for (int i = 0; i < ocorrs.length; i ++ ){
				TarefaAperiodica tarefaAperiodicaOcorrencia;
				if (variacao) {
					float c = gerarCargaComVariacao(tarA.getCarga());
					tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), c, ocorrs[i] + tarA.getDeadline() , tarA.getIntervaloMinChegadas(), ocorrs[i]);
				} else {
					tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), tarA.getCarga(), ocorrs[i] + tarA.getDeadline() , tarA.getIntervaloMinChegadas(),ocorrs[i]);
				}
				// User-given occurrences get the fixed priority 10000, while drawn ones get the
				// server priority in criarTarefaOcorrencia.
				tarefaAperiodicaOcorrencia.setPrioridade(10000);
				tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);  
				addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
				addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), ocorrs[i]);
				todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
			}					
			// Recording the template here excludes it from random drawing later.
			tarefasAperiodicasJaComOcorrencias.add(tarA);	
			tarA.setPrioridade(prioridadeDoServidor);
		}
	}


	/**
	 * Copies the periodic tasks into the basic scheduler; must run before
	 * taxaMonotonicaInicial.comecar.
	 */
	private void inserirTarefasPeriodicasNoTaxaMonotonica(){
		Iterator it = tarefasList.iterator();				
		TarefaPeriodica tarTemp;
		while (it.hasNext()){
			tarTemp = (TarefaPeriodica) it.next();
			taxaMonotonicaInicial.inserirTarefa(tarTemp);
		}
	}

	@Override
	void atribuirPrioridadeAsTarefas() {
		// Orders by ascending period, breaking ties by larger load first, so a shorter period ends
		// up with a higher priority number.
		Collections.sort(tarefasList,new Comparator() {
			public int compare(Object o1, Object o2) {
				TarefaPeriodica t1 = (TarefaPeriodica) o1;
				TarefaPeriodica t2 = (TarefaPeriodica) o2;

				if (t1.getPeriodo() < t2.getPeriodo())
					return  -1;
				else
					if (t1.getPeriodo() > t2.getPeriodo())
						return  1;
					else
						if (t1.getCarga() > t2.getCarga())
							return  -1;
						else
							if (t1.getCarga() < t2.getCarga())
								return  1;
							else
								return  0;
			}
		});
		Iterator it = tarefasList.iterator();
		TarefaPeriodica tarTemp;
		// Numbers run from size-1 down; with three periodic tasks plus the server, the periodic
		// tasks get 3, 2 and 1, below the server's 4.
		int pri = tarefasList.size() -1;

		while (it.hasNext()){
			tarTemp = (TarefaPeriodica) it.next();
			if (tarTemp.getNome().equals("SS")) //o servidor mantem a prioridade propria
				continue;
			tarTemp.setPrioridade(pri);
			pri--;
		}
	}

	@Override
	void gerarInstantesDeOcorrenciaDasPeriodicas() {
		Iterator iterador = tarefasList.iterator();
		TarefaPeriodica tarefa;
		int multiplicador;

		while (iterador.hasNext()){
			tarefa = (TarefaPeriodica) iterador.next();
			multiplicador = 0;

			while ((tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())) <= limiteDeGeracao){
				TarefaPeriodica tarefaOcorrencia;
				if (variacao) {
					float c = gerarCargaComVariacao(tarefa.getCarga());
					tarefaOcorrencia = new TarefaPeriodica(tarefa.getNome(), c , tarefa.getPeriodo(), tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));
				} else {
					tarefaOcorrencia = new TarefaPeriodica(tarefa.getNome(), tarefa.getCarga(), tarefa.getPeriodo(), tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));
				}
				tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
				tarefa.addNumeroDeOcorrencias();
				// Each occurrence's deadline is its arrival plus the period, i.e. the next
				// arrival.
				tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefaOcorrencia.getPeriodo());
				todasOcorrenciasList.add(tarefaOcorrencia);
				temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
				multiplicador ++;
				numeroDeTarefasPeriodicas++;
			}
		}
	}

	/**
	 * cd is the budget the server can grant over the whole generation horizon, and random
	 * aperiodic load is drawn against it.
	 */
	private void gerarInstantesDeOcorrenciaDasAperiodicas() {
		float cargaTotalAperiodicas = 0;
		boolean continuar = true;
		float cd = ((limiteDeGeracao/periodoDoServidor) * cargaDoServidor);
		int indice;
		float sorteioZeroUm;
		// Tasks given their own occurrences are not drawn.
		ArrayList<TarefaAperiodica> sorteaveis = new ArrayList<TarefaAperiodica>(tarefasAperiodicasList);
		sorteaveis.removeAll(tarefasAperiodicasJaComOcorrencias);
		while (continuar){
			// Picks an index in the range [-1, size-1], and -1 is then clamped to 0, so index 0 is
			// drawn somewhat more often.
			indice = Math.round(((float)Math.random() * sorteaveis.size()) - 1);
			if (indice == -1)
				indice = 0;
			// The load is added before the stop test, so the draw that pushes the total past
			// cd/0.3 is still kept, and at least one occurrence is always drawn.
			cargaTotalAperiodicas+= sorteaveis.get(indice).getCarga();

			criarTarefaOcorrencia(sorteaveis.get(indice));

			// cd is the total server budget up to the limit; for example, limit 60, period 4 and
			// load 2 give cd = 30. Generation stops at random once the drawn aperiodic load lies
			// between cd/1.5 and cd/0.3, and for good once it is above cd/0.3.
			if ((cd >= 0.3 * cargaTotalAperiodicas) && (cd <= (1.5 * cargaTotalAperiodicas))) {		//com a carga total na faixa, sorteia-se se continua gerando ocorrencias aperiodicas
				sorteioZeroUm = (float) Math.random();
				if (sorteioZeroUm > 0.5)
					continuar = true;
				else
					continuar=  false;
			} else if (cd < 0.3 * cargaTotalAperiodicas)
				continuar = false;
		}
	}

	/**
	 * Draws a whole-number arrival in [0, limiteDeGeracao] and redraws while the same task already
	 * has an occurrence at that instant.
	 */
	void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica) {
		float cheg = Math.round(Math.random() * limiteDeGeracao);
		while (verificarSeOTempoJaFoiSorteado(cheg, tarefaAperiodica.getNome()))
			cheg = Math.round(Math.random() * limiteDeGeracao);
		TarefaAperiodica tarefaAperiodicaOcorrencia;
		if (variacao) {
			float c = gerarCargaComVariacao(tarefaAperiodica.getCarga());
			tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), c, cheg + tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), (cheg));
		} else {
			tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), tarefaAperiodica.getCarga(), cheg + tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), (cheg));				       
		}
		tarefaAperiodicaOcorrencia.setPrioridade(prioridadeDoServidor);
		tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia); 
		addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
		addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), cheg);
		todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
		temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
	}

	/**
	 * Searches every occurrence, periodic and aperiodic, matching both the name and the exact
	 * arrival time.
	 */
	boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar) {
		Iterator it = todasOcorrenciasList.iterator();
		TarefaBasica tar;
		while (it.hasNext()) {
			tar = (TarefaBasica) it.next();
			if ((tar.getNome().equals(nomeTar)) && (tar.getChegada() == tempo))
				return true;
		}	
		return false;
	}

	@Override
	void escalonar(float tempoAtual) {

		if ((todasOcorrenciasList.size() >= 1)  && (numeroDeTarefasPeriodicasExecutadas !=  numeroDeTarefasPeriodicas)) {
			float proximoTempo = acharProximoTempo(tempoAtual);
			gerarListaDeEspera(tempoAtual);
			Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);

			if (tarefasEmEsperaList.size() < 1) {
				if (todasOcorrenciasList.size() > 0) {
					// Idle gaps in the sporadic schedule are added on top of the idle time taken
					// from the basic run.
					tempoDeFolgas += (proximoTempo - tempoAtual);
					saidaDoEscalonamento += "Time " + tempoAtual + ": Processor idle until " + proximoTempo + "\n";
					tempoAtual = proximoTempo;					
				}
			} 
			else {
				tarefaExecutando = (Tarefa) tarefasEmEsperaList.get(0);
				if (tarefaExecutando instanceof TarefaAperiodica) {
					// May return tempoAtual unchanged when the budget is empty; the recursion then
					// retries at the same instant without that occurrence in the ready list.
					tempoAtual = executarAperiodica(tempoAtual, proximoTempo, tarefaExecutando);
				} 
				else if (tarefaExecutando instanceof TarefaPeriodica) {
					tempoAtual = executarPeriodica(tempoAtual, proximoTempo, tarefaExecutando);
				} 
			}
			escalonar(tempoAtual);
		}
		//fim do escalonamento
		else {
			saidaDoEscalonamento+= "Time " + tempoAtual + ": End of scheduling\n";
			// Only occurrences still suspended at the end count as unfinished; aperiodics left
			// waiting in the ready list are not collected here.
			aperiodicasQueNaoTerminaram = new ArrayList <TarefaAperiodica> ();
			for (TarefaAperiodica tar: tarefasAperiodicasSuspendidasList) {
				if (!aperiodicasQueNaoTerminaram.contains(tar))
					aperiodicasQueNaoTerminaram.add(tar);
			}
			verificarDeadlineAposTermino();
			salvarSaida();
			salvarEntrada("Sporadic Server");
		}
	}

	@Override
	void gerarListaDeEspera(float tempoAtual) {
		Iterator iterador = todasOcorrenciasList.iterator();
		Tarefa tarefa;
		Tarefa servidor = null;
		boolean recarregou = false;
		while (iterador.hasNext()) {
			tarefa = (Tarefa) iterador.next();
			if (tarefa.getChegada() == tempoAtual){
				if (tarefa.getNome().equals("SS")){
					cargaGeralDoServidor += tarefa.getCarga();
					servidor = tarefa;  //pois nao posso remover um elemento no mesmo loop que estou iterando e continuar usando
					recarregou = true;
					saidaDoEscalonamento+= "Time " + tarefa.getChegada() + ": Server reloaded with " + tarefa.getCarga() + " (server's current load = " + cargaGeralDoServidor + ")\n";
					if (tarefasAperiodicasSuspendidasList.size() > 0){
						tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList); //algumas aperiodicas ficaram sem carga e agora terao carga
						tarefasAperiodicasSuspendidasList.clear(); //lista toda foi colocada na lista tarefasEmEspera
					}
				}
				else if ((tarefasAperiodicasSuspendidasList.contains(tarefa)) || (tarefasEmEsperaList.contains(tarefa)))  //tarefa ja suspensa ou ja em espera
					continue;
				else
					tarefasEmEsperaList.add(tarefa);
			}
		}
		// The reload occurrence is removed so that it is not counted again at this instant.
		if (recarregou)
			todasOcorrenciasList.remove(servidor);
	}

	@Override
	boolean verificarSePodeExecutarSemInterromper(float tempoAtual,	float carg, float proximoTempo) {
		ArrayList tarefasNoProximoTempo = new ArrayList();
		boolean retorno;
		if (tempoAtual + carg <= proximoTempo)
			retorno = true;
		else {
			tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
			Iterator it = tarefasNoProximoTempo.iterator();
			Tarefa tarefaTemp;
			// No arrival at that instant means nothing can preempt there.
			if (!it.hasNext())
				return true;
			else
				while (it.hasNext()) {
					tarefaTemp = (Tarefa) it.next();

					if (tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {   //chega tarefa de maior prioridade; aperiodicas sem carga do servidor apenas sao suspensas
						if ((tarefaTemp instanceof TarefaAperiodica) && (cargaGeralDoServidor == 0)) {  //garantir que a tarefa aperiodica sera entregue a lista para seu uso futuro
							if (!tarefasAperiodicasSuspendidasList.contains(tarefaTemp))
								tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarefaTemp);
						}
						else
							return false;
					}
					else if (tarefaTemp.getNome().equals("SS")){
						//recarga do servidor: soma-se a carga inteira; a execucao de uma aperiodica e descontada inteira por quem a executa
						cargaGeralDoServidor += tarefaTemp.getCarga();

						saidaDoEscalonamento+= "Time " + tarefaTemp.getChegada() + ": Server reloaded with " + tarefaTemp.getCarga() + " (server's current load = " + cargaGeralDoServidor + ")\n";
						todasOcorrenciasList.remove(tarefaTemp);
						tarefasEmEsperaList.remove(tarefaTemp);
						tarefasAperiodicasSuspendidasList.remove(tarefaTemp);

						if (tarefasAperiodicasSuspendidasList.size() > 0){
							tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList); //algumas aperiodicas ficaram sem carga e agora terao carga
							tarefasAperiodicasSuspendidasList.clear(); // garantir que a lista toda foi colocada na lista tarefasEmEspera
							return false;
						}
					}
					else {
						if (tarefaTemp instanceof TarefaAperiodica) {
							if ((cargaGeralDoServidor == 0) && (!(tarefasAperiodicasSuspendidasList.contains(tarefaTemp)))) //nao interromper a execucao da tarefa atual, simplesmente adicionar as tarefas aperiodicas a falta de carga na lista de suspensas
								tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarefaTemp);
							else if ((cargaGeralDoServidor > 0) && (!(tarefasEmEsperaList.contains(tarefaTemp)))) //garantir que a tarefa aperiodica sera entregue a lista para seu uso futuro
								tarefasEmEsperaList.add(tarefaTemp);
						}
						else {
							if (!(tarefasEmEsperaList.contains(tarefaTemp)) && !(tarefaTemp.getNome().equals("SS")))
								tarefasEmEsperaList.add(tarefaTemp);
						}
					}	
				}

			// No arrival at this instant preempts the current occurrence.
			return true;
		}
		return retorno;
	}


	@Override
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg) {
		Tarefa tarefaTemp;
		Iterator it = todasOcorrenciasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();	
			if (tarefaTemp.getChegada() == cheg){
				if ((tarefaTemp.getNome().equals(nomeTar)) && (tempoTermino > tarefaTemp.getDeadline())) {
					if (!tarefaTemp.getNome().equals("SS")){
						saidaDoEscalonamento+="   Task " + tarefaTemp.getNome() + " lost its deadline (current time = " + tempoTermino + ", deadline = " + tarefaTemp.getDeadline() + ")\n";
						Tarefa tarefaTemp2;
						Iterator iterador = tarefasList.iterator();
						while (iterador.hasNext()) {
							tarefaTemp2 = (Tarefa) iterador.next();
							if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
								tarefaTemp2.addNumeroDeAtrasos();
								tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Charges each unfinished aperiodic whose deadline lies within the limit with a miss,
	 * measuring lateness against limiteDeGeracao; deadline 50 and limit 60 add 10.
	 */
	void verificarDeadlineAposTermino(){
		TarefaBasica tarefaTemp;
		Tarefa tarefaTemp2;
		
		Iterator it = aperiodicasQueNaoTerminaram.iterator();
		while (it.hasNext()) {
			tarefaTemp = (TarefaBasica) it.next();
				if (limiteDeGeracao >= tarefaTemp.getDeadline()){
					if (!tarefaTemp.getNome().equals("SS")){
						saidaDoEscalonamento+="   Task " + tarefaTemp.getNome() + " lost its deadline (current time = " + limiteDeGeracao + ", deadline = " + tarefaTemp.getDeadline() + ")\n";
						Iterator iterador = tarefasList.iterator();
						while (iterador.hasNext()) {
							tarefaTemp2 = (Tarefa) iterador.next();
							if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
								tarefaTemp2.addNumeroDeAtrasos();
								tarefaTemp2.addTempoAtraso(limiteDeGeracao - tarefaTemp.getDeadline());
								break;
							}
						}
					}
				}
		}
	}

	@Override
	ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
		ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();
		Tarefa tarefa;
		Iterator iterador = todasOcorrenciasList.iterator();
		while (iterador.hasNext()) {
			tarefa = (Tarefa) iterador.next();
			if (tarefa.getChegada() == tempo)
				retorno.add(tarefa);
		}
		return retorno;
	}

	/**
	 * Runs a periodic occurrence from tempoAt. It checks the first next instant and then each
	 * instant returned up to tempoAt + load, stopping at the first refusal. A full run finishes at
	 * start + load and counts the occurrence as executed. Otherwise the occurrence stops at the
	 * refusing instant and keeps the rest of its load; load 3 started at 4 and refused at 6 leaves
	 * 1.
	 */
	private float executarPeriodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {
		if (tarExecutando.isJaExecutou())
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " restarts its execution\n";
		else
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome()+ " starts its execution\n";
		float tempoDeInicio = tempoAt;
		// Statistics are recorded only for occurrences arriving within the generation limit.
		if (tarefaExecutando.getChegada() <= limiteDeGeracao)
			addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
		boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo); //repete-se a verificacao nos tempos seguintes para achar o tempo em que sera interrompida
		if (podeExecutarCargaCompleta){
			float proxTemp = 0;
			ArrayList proximosTempos = new ArrayList(2);
			proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt + tarExecutando.getCarga());
			Iterator it = proximosTempos.iterator();
			while(it.hasNext()){
				proxTemp = (Float) it.next();
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTemp);
				if (!podeExecutarCargaCompleta)
					break;
			}
			// proxTempo is read afterwards only when a check refused, in which case it holds the
			// refusing instant.
			proxTempo = proxTemp;
		}
		TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
		tarefaAux.setChegada(tempoDeInicio);
		tarefaAux.setNome(tarExecutando.getNome());
		if (podeExecutarCargaCompleta){
			tempoAt = tempoDeInicio + tarExecutando.getCarga();
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " finishes its execution\n";	
			tarefaAux.setCarga(tarExecutando.getCarga());
			tarefaAux.setSaida(tempoAt);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao){
				addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
				// Called before the removal below, so the occurrence can still be found.
				verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
				addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());
			}						
			tarefasEmEsperaList.remove(tarExecutando);
			todasOcorrenciasList.remove(tarExecutando);  
			numeroDeTarefasPeriodicasExecutadas++;

		} else {
			tempoAt = proxTempo;
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " is interrupted\n";
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
		}
		armazenaEscalonamentoServidorEsporadico.add(tarefaAux);
		return tempoAt;
	}

	/**
	 * Runs an aperiodic occurrence against the server budget. With zero budget it is suspended and
	 * the time is unchanged. A full run needs load <= budget and no preemption; a partial run goes
	 * to the next or refusing instant if the budget covers that window; otherwise it runs until
	 * the budget is exhausted and is suspended. For example, budget 2, load 3 at time 10 and next
	 * instant 14 run until 12, leave load 1 and budget 0, and schedule a reload of 2 at 10 +
	 * server period.
	 */
	private float executarAperiodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {
		float recarregar = 0;
		if (cargaGeralDoServidor == 0) {	
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " cannot execute since server's load is depleted\n";
			if(!tarefasAperiodicasSuspendidasList.contains(tarExecutando))
				tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarExecutando);
			tarefasEmEsperaList.remove(tarExecutando);
			return tempoAt;
		}
		if (tarExecutando.isJaExecutou())  
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() +" restarts its execution";
		else
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() +" starts its execution";

		float tempoDeInicio = tempoAt;
		TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
		tarefaAux.setChegada(tempoDeInicio);
		tarefaAux.setNome(tarExecutando.getNome());
		saidaDoEscalonamento += " (Server's current load = " + cargaGeralDoServidor + ")\n";
		if (tarefaExecutando.getChegada() <= limiteDeGeracao)
			addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());

		// Full run: the whole load fits in the budget, and the interruption checks decide whether
		// it completes; a run they refuse is interrupted at the refusing instant, as a partial run.
		boolean podeExecutarCargaCompleta = false;
		if (tarExecutando.getCarga() <= cargaGeralDoServidor) {
			podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo); //repete-se a verificacao nos tempos seguintes para achar o tempo em que sera interrompida
			if (podeExecutarCargaCompleta){
				float proxTemp = 0;
				ArrayList proximosTempos = new ArrayList(2);
				proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt + tarExecutando.getCarga());
				Iterator it = proximosTempos.iterator();
				while(it.hasNext()){
					proxTemp = (Float) it.next();
					podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTemp);
					if (!podeExecutarCargaCompleta)
						break;
				}
				proxTempo = proxTemp;
			}
		}
		if (podeExecutarCargaCompleta) {
			cargaGeralDoServidor -= tarExecutando.getCarga();
			recarregar = tarExecutando.getCarga();
			tempoAt = tempoDeInicio + tarExecutando.getCarga();
			saidaDoEscalonamento+= "Time " + tempoAt+ ": Task " + tarExecutando.getNome() + " finishes its execution";	
			tarefaAux.setCarga(tarExecutando.getCarga());
			tarefaAux.setSaida(tempoAt);
			addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
			saidaDoEscalonamento += " (Server's current load = " + cargaGeralDoServidor + ")\n";
			if (tarefaExecutando.getChegada() <= limiteDeGeracao){
				verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
				addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());
			}						
			tarefasEmEsperaList.remove(tarExecutando);
			todasOcorrenciasList.remove(tarExecutando);
			tarefasAperiodicasSuspendidasList.remove(tarExecutando);
		//se nao deu pra executar o lote inteiro, vemos se pode executar parcialmente antes do proximo período
		} else if (proxTempo - tempoAt <=cargaGeralDoServidor){
			cargaGeralDoServidor -= (proxTempo - tempoDeInicio);
			recarregar = proxTempo - tempoDeInicio;
			tempoAt = proxTempo;
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted" ;	
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			saidaDoEscalonamento += " (Server's current load = " + cargaGeralDoServidor + ")\n";
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
		} else {
			tempoAt += cargaGeralDoServidor;
			recarregar = cargaGeralDoServidor;
			cargaGeralDoServidor = 0;
			saidaDoEscalonamento+= "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted due to lack of server's load";
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
			tarExecutando.setJaExecutou(true);
			saidaDoEscalonamento += " (Server's current load = " + cargaGeralDoServidor + ")\n";
			if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			// With the budget at zero, the occurrence waits in the suspended list until an "SS"
			// reload releases it.
			tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarExecutando);
			tarefasEmEsperaList.remove(tarExecutando);
		}
		armazenaEscalonamentoServidorEsporadico.add(tarefaAux);

		// agenda a recarga do servidor com a carga consumida, um periodo apos o inicio da execucao
		TarefaAperiodica tarefaRecarregador = new TarefaAperiodica("SS", recarregar, 0, 0, (tempoDeInicio + periodoDoServidor));
		todasOcorrenciasList.add(tarefaRecarregador);
		// The reload instant must join the instant set and the rebuilt vector, or
		// acharProximoTempo would skip over it.
		temposDeOcorrenciaSet.add(tarefaRecarregador.getChegada());
		temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
		return tempoAt;
	}
	
	/**
	 * Counts on the first aperiodic template with that name, so names act as keys.
	 */
	void addNumeroDeOcorrencias(String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();	
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addNumeroDeOcorrencias();
				break;
			}
		}
	}

	/**
	 * Records the arrival on the first aperiodic template with that name.
	 */
	void addInstanteDeOcorrencias(String nome, float inst) {
		TarefaAperiodica tarefaTemp;
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (TarefaAperiodica) it.next();	
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addInstanteDeOcorrencia(inst);
				break;
			}
		}
	}

	@Override
	void addTempoInicioExecucao(float inicio, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();	
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoInicioExecucao(inicio);
				break;
			}
		}
	}

	@Override
	void addTempoInterrupcaoExecucao(float interrupcao, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();	
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				break;
			}
		}
	}

	@Override
	void addTempoTerminoExecucao(float termino, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();	
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoTerminoExecucao(termino);
				break;
			}
		}
	}

	@Override
	void addTempoEntrega(float termino, float ocorrencia, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();	
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
				break;
			}
		}
	}

	@Override
	float acharProximoTempo(float tempoAtual) {
		int i = 0;
		//(i + 1 < vetor.length) evita o erro de AIOOB quando no ultimo tempo entra nesse metodo para pegar o proximo tempo
		while ((temposDeOcorrenciaVetor[i] <= tempoAtual) && ((i + 1 < temposDeOcorrenciaVetor.length)))
			i++;
		return temposDeOcorrenciaVetor[i];
	}

	@Override
	void salvarSaida() {
		try{

			Date data = new Date();
			Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
			String s = formatter.format(data);
			dataString = s;
			File file = new File("Sporadic Server" + s + ".txt");
			FileWriter writer = new FileWriter(file);
			writer.write(saidaDoEscalonamento,0,saidaDoEscalonamento.length()-1);
			writer.close();

		}catch(IOException e){
			JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE); 
		}
	}

	@Override
	ArrayList<TarefaParaComparacao> getEscalonamentoComparacao() {
		return armazenaEscalonamentoServidorEsporadico;
	}


	@Override
	float definirLimiteDeGeracao(){
		
		int MMC =  Utilitarios.calcularMMCDosPeriodos(periodosList);

		if (MMC > (6 * maiorPeriodo)) 
			return 5 * maiorPeriodo;
		else if (MMC < (4 * maiorPeriodo))
			return  5 * maiorPeriodo;
		else {
			return MMC;
		}

	}

}
