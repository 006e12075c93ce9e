/*
 * Sporadic task with a minimum gap between arrivals and a deadline; occurrence instants are kept
 * both as a float list and as a text string for display. Equality and hashing use the name and
 * arrival time.
 */
import java.util.ArrayList;

public class TarefaAperiodica extends Tarefa{
    float intervaloMinChegadas;
    ArrayList<Float> instantesDeOcorrencia;
    String ocorrenciasString;
    
    /**
     * Writes the deadline field inherited from TarefaBasica, which the superclass constructor
     * leaves at 0.
     */
    public TarefaAperiodica(String nom, float carg, float deadl, float interv, float cheg){
        super(nom,carg,cheg);
        intervaloMinChegadas = interv;
        deadline = deadl;
        instantesDeOcorrencia = new ArrayList();
        ocorrenciasString = "";
    }
    
    public float getIntervaloMinChegadas(){
        return intervaloMinChegadas;
    }
     
    /**
     * Copies into a new array in insertion order; with no occurrences it returns an empty array,
     * not null.
     */
    public float[] getInstantesDeOcorrencia(){
        int i = 0;
        float retorno[] = new float[instantesDeOcorrencia.size()];
        for(Float temp : instantesDeOcorrencia){
            retorno[i] = temp.floatValue();
            i++;
        }
        return retorno;
    }

    /**
     * Each call prepends a space, so adding 3.0 then 7.5 makes the string " 3.0 7.5".
     */
    public void addInstanteDeOcorrencia(float inst){
        instantesDeOcorrencia.add(inst);
        ocorrenciasString += " "+inst;
    }
    
    public String toString(){
        return "Name = "+nome+", Load = "+carga+", Deadline = "+deadline+
                ", Min. Inter. arriv. = "+intervaloMinChegadas+", Priority = "+
                prioridade+", Occurrences = "+ocorrenciasString;
    }

    public boolean equals(Object o2) {
       return (o2 instanceof TarefaAperiodica &&
               (this.getNome()).equals((((TarefaAperiodica)o2).getNome())) &&
                this.getChegada()== ((TarefaAperiodica)o2).getChegada());
    }
   
    
   /**
    * Truncates the arrival to int before adding, so arrivals 2.1 and 2.9 give the same term 2;
    * objects equal under equals still always hash the same.
    */
   public int hashCode() {
      return (this.getNome().hashCode() + (int)this.getChegada());
   }
}
