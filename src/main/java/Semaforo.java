import java.util.ArrayList;
import java.util.Iterator;

public class Semaforo{

	boolean fechado;              //Indica que este semáforo está fechado
	String nomeSemaforo;
	String tarefaQueFechaSemaforo;    //Quem fechou o semáforo
        /**
         * A lower number means a higher priority. 1000 acts as "no priority yet".
         */
        int priAtual;                     // Menor valor de prioridade herdada entre as tarefas bloqueadas
        int topo;

	ArrayList<TarefaComSemaforoOcorrencia> tarefasBloqueadas = new ArrayList<TarefaComSemaforoOcorrencia>();
        
        public Semaforo(String nome){
            nomeSemaforo = nome;
            tarefaQueFechaSemaforo = "";        //Quem fechou o semáforo
            priAtual = 1000;
            topo = 1000;
            fechado = false;
        }

        /**
         * This appends to the current name instead of replacing it.
         */
        public void setNomeSemaforo(String nome) {
            this.nomeSemaforo += nome;
        }

    public void setTopo(int valor){
        this.topo = valor;
    }

    public void adicionarTarefaBloqueada(TarefaComSemaforoOcorrencia tarS){
        tarefasBloqueadas.add(tarS);
        // Keeps priAtual at the smallest inherited priority seen among blocked tasks.
        if(tarS.getPrioridadeHerdada() < priAtual){
            priAtual = tarS.getPrioridadeHerdada();
        }
    }

    /**
     * Unblocks every waiting task and returns them in the order they blocked. It then resets
     * priAtual to 1000 even when the list was empty; the ceiling topo stays. It does not change
     * fechado.
     */
    public ArrayList<TarefaComSemaforoOcorrencia> desbloquearTarefas(){
        ArrayList<TarefaComSemaforoOcorrencia> lista = new ArrayList<TarefaComSemaforoOcorrencia>();
        TarefaComSemaforoOcorrencia taskToFree;
        Iterator<TarefaComSemaforoOcorrencia> it = tarefasBloqueadas.iterator();

        if(it.hasNext()){
            while(it.hasNext()){
                taskToFree = it.next();
                taskToFree.setBlocked(false);
                lista.add(taskToFree);
            }

            tarefasBloqueadas.removeAll(tarefasBloqueadas);
        }
        priAtual = 1000;
        
        return lista;
    }

    public boolean seTemTarefasBloqueadas(){
        if(!tarefasBloqueadas.isEmpty()){
            return true;
        }
        else{
            return false;
        }
    }

    public String getNomeSemaforo(){
        return nomeSemaforo;
    }

    public String getTarefaNoSemaforo(){
        return tarefaQueFechaSemaforo;
    }

    public int getPrioridadeTopo(){
        return topo;
    }

    public boolean isFechado(){
        return fechado;
    }

    public void bloquearSemaforo(String nomeTar){
        fechado = true;
        tarefaQueFechaSemaforo = nomeTar;
    }

    public void liberarSemaforo(){
        fechado = false;
        tarefaQueFechaSemaforo = "";
    }

}
