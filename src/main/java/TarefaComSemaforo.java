/*
 * Periodic task for semaphore-based scheduling: it keeps a base priority and a separately settable
 * inherited priority, the semaphore entries it holds, and one critical-section record per call to
 * addRegistroDeExecucaoDaRC. converterParaTarefa turns it into a plain Tarefa that shares the same
 * history lists, and equality uses name and arrival time.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class TarefaComSemaforo extends TarefaPeriodica{
        int prioridadeHerdada;
        boolean tarefaUsaSemaforo;        //Informa se a tarefa usa ou não semáforo
        ArrayList<EstruturaSemaforo> semaforosUsados;
        ArrayList<RegistroDeExecucaoDaRC> registro;

        /**
         * Base and inherited priority start equal; only setPrioridadeHerdada moves them apart.
         */
        public TarefaComSemaforo(String nom, float carg, float period, float cheg, int priori){
            super(nom, carg, period, cheg);
            this.prioridade = priori;
            this.prioridadeHerdada = priori;
            tarefaUsaSemaforo = false;
            semaforosUsados = new ArrayList();
            registro = new ArrayList();
        }


        public void setPrioridadeHerdada(int prioritH){
            prioridadeHerdada = prioritH;
        }

        public void setTemSemaforo(boolean temSemaforo){
            tarefaUsaSemaforo = temSemaforo;
        }

        public boolean getTemSemaforo(){
            return tarefaUsaSemaforo;
        }

        public int getPrioridade(){
            return prioridade;
        }

        public int getPrioridadeHerdada(){
            return prioridadeHerdada;
        }

    public  ArrayList<RegistroDeExecucaoDaRC> getRegistroDeExecucaoDaRC(){
        return registro;
    }

    /**
     * Adds a new record on every call, even when one for the same semaphore name already exists.
     */
    public void addRegistroDeExecucaoDaRC(String nomeSemaforo){
        registro.add(new RegistroDeExecucaoDaRC(nomeSemaforo));
    }

        public void adicionarSemaforo(EstruturaSemaforo est){
            semaforosUsados.add(est);
        }

        public  ArrayList<EstruturaSemaforo> getSemaforosUsados(){
            return semaforosUsados;
        }

        /**
         * Finds the first entry with the same semaphore name, then removes semaforoApagado through
         * ArrayList.remove, which matches by EstruturaSemaforo.equals, not by name. The loop stops
         * at once after the removal, so next() is not called on an iterator whose list has
         * changed, which would throw ConcurrentModificationException.
         */
        public void  removeSemaforoUsado(EstruturaSemaforo semaforoApagado){
            Iterator it = semaforosUsados.iterator();
            EstruturaSemaforo temp;
            boolean apagado = false;

                while(it.hasNext() && apagado != true){

                    temp = (EstruturaSemaforo)it.next();
                    if(semaforoApagado.getNomeSemaforo().compareTo(temp.getNomeSemaforo()) == 0){
                        semaforosUsados.remove(semaforoApagado);
                        apagado = true;
                    }
                }


        }

        /**
         * removeAll with the list itself as the argument empties it.
         */
        public void  removeTodosOsSemaforos(){
            semaforosUsados.removeAll(semaforosUsados);
        }

        /**
         * Copies only history, counters and deadline; priorities, resources and flags are not
         * carried over. The lists are shared, not copied, so later appends through either object
         * show in both.
         */
        public Tarefa converterParaTarefa(){
            Tarefa novaTarefa = new Tarefa(nome,carga,chegada);
            novaTarefa.temposInicioDeExecucaoList = this.getTemposInicioDeExecucaoList();
            novaTarefa.temposInterrupcaoDeExecucaoList = this.getTemposInterrupcaoDeExecucaoList();
            novaTarefa.temposTerminoDeExecucaoList = this.getTemposTerminoDeExecucaoList();
            novaTarefa.temposEntregaList = this.getTemposEntregaList();
            novaTarefa.temposAtrasoList = this.getTemposAtrasoList();
            novaTarefa.numeroDeAtrasos = this.getNumeroDeAtrasos();
            novaTarefa.numeroDeOcorrencias = this.getNumeroDeOcorrencias();
            novaTarefa.deadline = this.getDeadline();
            return novaTarefa;
        }

     /**
      * Shows both the base priority and the inherited priority, so a changed inherited priority is
      * visible in the text.
      */
     public String toString(){
        return "Name = "+nome+", Load = "+carga+", Period = "+super.getPeriodo()+", Priority = "+prioridade+
                ", Arrival = "+chegada+", Inherited Priority = "+prioridadeHerdada;
    }

    public boolean equals(Object o2) {
       return (o2 instanceof TarefaComSemaforo &&
               (this.getNome()).equals((((TarefaComSemaforo)o2).getNome())) &&
                this.getChegada()== ((TarefaComSemaforo)o2).getChegada());
    }


   public int hashCode() {
      return (this.getNome().hashCode() + (int)this.getChegada());
   }
}
