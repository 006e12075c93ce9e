/*
 * Adds the execution history of a task to TarefaBasica: counts of occurrences and deadline misses,
 * plus lists of start, interruption, end, delivery and lateness times. The first constructor
 * begins a fresh history, while the second takes existing lists as given.
 */
import java.util.ArrayList;

public class Tarefa extends TarefaBasica{
    int numeroDeOcorrencias;
    int numeroDeAtrasos;
    boolean jaExecutou;
    ArrayList<Float> temposInicioDeExecucaoList;
    ArrayList<Float> temposInterrupcaoDeExecucaoList;
    ArrayList<Float> temposTerminoDeExecucaoList;
    ArrayList<Float> temposEntregaList;
    ArrayList<Float> temposAtrasoList;
    
    /**
     * Only the lateness and delivery lists are created here; the start, interruption and end lists
     * are created on first use by their add methods.
     */
    public Tarefa(String nom, float carg, float cheg){
        super(nom,carg,cheg);
        temposAtrasoList = new ArrayList(2);
        temposEntregaList = new ArrayList(3);
    }
    
    /**
     * Keeps the given lists by reference with no null checks, so the lists passed for delivery and
     * lateness must not be null, since their add methods do not create them.
     */
    public Tarefa(ArrayList<Float> temposInicio, ArrayList<Float> temposInterrupcao,
            ArrayList<Float> temposTermino, ArrayList<Float> temposEntrega,
            ArrayList<Float> temposAtraso,int numOcorrencias, int numAtrasos,
            boolean ja, String nom, float carg, float cheg){
        super(nom,carg,cheg);
        this.temposInicioDeExecucaoList = temposInicio;
        this.temposInterrupcaoDeExecucaoList = temposInterrupcao;
        this.temposTerminoDeExecucaoList = temposTermino;
        this.temposEntregaList = temposEntrega;
        this.temposAtrasoList = temposAtraso;
        this.numeroDeOcorrencias = numOcorrencias;
        this.numeroDeAtrasos = numAtrasos;
        setJaExecutou(ja);
    }
    
    public int getNumeroDeOcorrencias() {
        return numeroDeOcorrencias;
    }
    public int getNumeroDeAtrasos() {
        return numeroDeAtrasos;
    }
    
    public ArrayList<Float> getTemposInicioDeExecucaoList(){
        return this.temposInicioDeExecucaoList;
    }
    public ArrayList<Float> getTemposTerminoDeExecucaoList(){
        return this.temposTerminoDeExecucaoList;
    }
    
    public ArrayList<Float> getTemposInterrupcaoDeExecucaoList(){
        return this.temposInterrupcaoDeExecucaoList;
    }
    
    public ArrayList<Float> getTemposEntregaList(){
        return this.temposEntregaList;
    }
    
    public ArrayList<Float> getTemposAtrasoList(){
        return this.temposAtrasoList;
    }
    
    public void setNumeroDeAtrasos(int numAtrasos){
        this.numeroDeAtrasos = numAtrasos;
    }
    
    public void addNumeroDeOcorrencias() {
        numeroDeOcorrencias++;
    }
    public void addNumeroDeAtrasos() {
        numeroDeAtrasos++;
    }
    
    /**
     * Creates the list on first call, so a Tarefa built with the short constructor returns null
     * from the matching getter until a first time is added.
     */
    public void addTempoInicioExecucao(float tempo){
        if(temposInicioDeExecucaoList == null){
            temposInicioDeExecucaoList = new ArrayList(3);
        }
        temposInicioDeExecucaoList.add(Float.valueOf(tempo));
    }
    
    public void addTempoTerminoExecucao(float tempo){
        if(temposTerminoDeExecucaoList == null){
            temposTerminoDeExecucaoList = new ArrayList(3);
        }
        temposTerminoDeExecucaoList.add(Float.valueOf(tempo));
    }
    public void addTempoInterrupcaoExecucao(float tempo){
        if(temposInterrupcaoDeExecucaoList == null){
            temposInterrupcaoDeExecucaoList = new ArrayList(3);
        }
        temposInterrupcaoDeExecucaoList.add(Float.valueOf(tempo));
    }

    /**
     * Unlike the three methods above, this one and addTempoAtraso do not create their list, and
     * throw NullPointerException if it is null.
     */
    public void addTempoEntregaExecucao(float tempo){
        temposEntregaList.add(Float.valueOf(tempo));
    }

    public void addTempoAtraso(float tempo){
        temposAtrasoList.add(Float.valueOf(tempo));
    }
}
