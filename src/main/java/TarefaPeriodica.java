/**
 * A task that repeats every periodo, with its relative deadline set equal to the period at
 * construction. Equality and hash use only name and arrival, so objects that differ only in load
 * or period are equal. The hash truncates arrival to int, which stays consistent with that
 * equality.
 */
public class TarefaPeriodica extends Tarefa{
    
    private float periodo;

    

    public TarefaPeriodica(String nom, float carg, float period, float cheg){
        super(nom, carg, cheg);
        periodo=period;
        deadline=period;
    }
    
    public float getPeriodo(){
        return periodo;
    }
      
     
    @Override
    public String toString() {
          return "Name = " + nome + ", Load = " + carga + ", Period = " + periodo + ", Priority = " + prioridade + ", Arrival = " + chegada ;
    }
    
    @Override
    public boolean equals(Object o2) { // se é verdadeiro, objetos são iguais
        return o2 instanceof TarefaPeriodica && this.getNome().equals(((TarefaPeriodica)o2).getNome()) && this.getChegada()==(((TarefaPeriodica)o2).getChegada() );

    }

    @Override
    public int hashCode() {  
        return this.getNome().hashCode() + (int) this.getChegada();  
    }
    

}
