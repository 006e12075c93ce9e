/*
 * Base record for a task: name, load, arrival, deadline, priority, executed and migrated flags,
 * and a lazily created set of resource names. Two tasks are equal when they have the same name and
 * exactly the same arrival value.
 */
import java.util.TreeSet;

public class TarefaBasica {
    String nome;
    float carga;
    float chegada;
    float deadline;
    int prioridade;
    boolean jaExecutou;
    boolean migrada;
    TreeSet<String> recursos;
    
    public TarefaBasica(String nom, float carg, float cheg){
        nome = nom;
        carga = carg;
        chegada = cheg;
    }
    
    /**
     * Leaves nome null, so equals and hashCode throw NullPointerException on such an object until
     * setNome is called.
     */
    public TarefaBasica(){
        nome = null;
        carga = 0;
        chegada = 0;
    }
    
    public String getNome() {
        return nome;
    }

    public float getCarga() {
        return carga;
    }

    public float getChegada() {
        return chegada;
    }
    
    public float getDeadline(){
        return deadline;
    }
    
    public int getPrioridade(){
        return prioridade;
    }

    public boolean isJaExecutou(){
        return this.jaExecutou;
    }
    
    public void setNome(String nom){
        nome = nom;
    }

    public void setCarga(float carg){
        carga = carg;
    }

    public void setChegada(float cheg){
        chegada = cheg;
    }

    public void setPrioridade(int prio){
        prioridade = prio;
    }

    public void setDeadline(float dead){
        deadline = dead;
    }
    public void setJaExecutou(boolean jaEx){
        this.jaExecutou = jaEx;
    }

    public boolean isMigrada() {
        return migrada;
    }

    public void setMigrada(boolean flag) {
        this.migrada = flag;
    }

    /**
     * The set is created on the first add, so getRecursos returns null for a task that never had a
     * resource added; TreeSet drops duplicate names.
     */
    public void addRecursos(String recurso){
        if(recursos == null){
            recursos = new TreeSet();
        }
        recursos.add(recurso);
    }
    
    public TreeSet<String> getRecursos(){
        return recursos;
    }
    
    public String toString(){
        return "Name = "+nome+", Load = "+carga+", Priority = "+prioridade+
                ", Arrival = "+chegada+", Deadline = "+deadline;
    }

    /**
     * Arrival times are compared with ==, so they must match exactly, and a NaN arrival never
     * matches.
     */
    public boolean equals(Object o2) {
       return (o2 instanceof TarefaBasica &&
               (this.getNome()).equals((((TarefaBasica)o2).getNome())) &&
                this.getChegada()== ((TarefaBasica)o2).getChegada());
    }
   
    
   public int hashCode() {
      return (this.getNome().hashCode() + (int)this.getChegada());
   }
}
