/*
 * One occurrence of a task in a semaphore-aware simulation. It holds the name, total load, load
 * used so far, arrival instant, base and inherited priority, deadline, and flags, plus the list of
 * semaphore records the occurrence uses. The constructor starts inherited priority equal to base
 * priority, with an empty list and all flags false. The temSemaforo flag is set by the list
 * overload of setSemaforosUsados or by setTemSemaforo, and cleared by removeSemaforoUsado once the
 * list becomes empty.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class TarefaComSemaforoOcorrencia{


    public String nome;
    public float carga;
    public float chegada;
    /**
     * Starts at 0 in the constructor and changes only through setCargaUsada, independently of
     * carga.
     */
    public float cargaUsada; // carga durante a execução da simulação

    public int prioridade;
    /**
     * Only setPrioridadeHerdada changes this after construction; prioridade has no setter, so the
     * base value stays as given.
     */
    public int prioridadeHerdada; // será usada na aquisição/liberação de Semáforos
    public float deadline;

    boolean blocked;
    /**
     * Becomes true when a non-empty list is added with setSemaforosUsados(list) or through
     * setTemSemaforo(true), and false when removeSemaforoUsado empties the list.
     */
    boolean temSemaforo;
    /**
     * One-way flag: setJaExecutou only sets it to true, and no method here resets it.
     */
    boolean jaExecutou;

    public ArrayList<EstruturaSemaforo> listaSemaforos;

    /**
     * Arrival comes from instanteOcorrencia; deadline starts at 0 until setDeadline is called.
     */
    TarefaComSemaforoOcorrencia(String aNome, float aCarga, int aPrioridade, float instanteOcorrencia){
        nome=aNome;
        carga=aCarga;
        cargaUsada=0;
        prioridade=aPrioridade;
        prioridadeHerdada = prioridade; // inicalmente ambas tem a mesma prioridade
        chegada=instanteOcorrencia;
        temSemaforo=false;
        blocked=false;
        deadline=0;
        jaExecutou=false;
        listaSemaforos= new ArrayList();// é inicializado vazio
        
    }

    public String getNome(){
        return nome;
    }

    public int getPrioridade(){
        return prioridade;
    }
    
    public float getChegada(){
        return chegada;
    }

    public float getCarga(){
        return carga;
    }
    public float getCargaUsada(){
        return cargaUsada;
    }
    public int getPrioridadeHerdada(){
        return prioridadeHerdada;
    }

    public float  getDeadline(){
        return  deadline;
    }


    public boolean  getTemSemaforo(){ //É preciso verificar se existe semaforo ativo
        return  temSemaforo;
    }

    public boolean isBlocked(){
        return blocked;
    }

    public boolean isJaExecutou(){
        return jaExecutou;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes through it leaves
     * temSemaforo unchanged.
     */
    public ArrayList<EstruturaSemaforo> getSemaforosUsados(){
        return listaSemaforos;
    }


    public void setCarga(float descarga){
        carga=descarga;
    }
    public void setBlocked(boolean stat){
        blocked = stat;
    }
    public void setCargaUsada(float usada){
        cargaUsada=usada;
    }

    public void setPrioridadeHerdada(int aPriori){
        prioridadeHerdada=aPriori;
    }

    public void setTemSemaforo(boolean temOuNaoTem){ 
        temSemaforo=temOuNaoTem;
    }

    public void setJaExecutou(){ 
        jaExecutou=true; 
    }
    
    /**
     * Appends the given list's elements, copied by reference only, so the records themselves are
     * shared. An empty list is ignored and leaves the flag as it was. A null argument throws
     * NullPointerException at isEmpty.
     */
    public void setSemaforosUsados(ArrayList<EstruturaSemaforo> semaforosList){ 
        if(!semaforosList.isEmpty()){
            listaSemaforos.addAll(new ArrayList(semaforosList)) ;
            setTemSemaforo(true);
        }
    }    

    /**
     * Stores a fresh record built from the name, IRC and CRC of estSem rather than the caller's
     * instance; temSemaforo is not changed here.
     */
    public void setSemaforosUsados(EstruturaSemaforo estSem){ // sobrecarregamento de métodos
        listaSemaforos.add(new EstruturaSemaforo(estSem.getNomeSemaforo(), estSem.getIRC(), estSem.getCRC()));
    }    

     /**
      * Removes every record whose name equals nomeSemaforo, so duplicates all go. A
      * NullPointerException inside the loop, for example from a record with a null name, is caught
      * and reported on standard output, and removals already made stay in place.
      */
     public void removeSemaforoUsado(String nomeSemaforo){
            
        try{
            Iterator<EstruturaSemaforo> iterador = listaSemaforos.iterator();
                    while (iterador.hasNext()) {
                        EstruturaSemaforo es = iterador.next();
                        if(es.getNomeSemaforo().equals(nomeSemaforo) ){
                            // Removing through the iterator avoids the
                            // ConcurrentModificationException that list.remove would raise during
                            // the loop.
                            iterador.remove() ;
                        }
                        // Checked on each pass, so the flag clears as soon as the last record
                        // goes. If the list is empty before the call, the loop body never runs and
                        // the flag is left unchanged.
                        if( listaSemaforos.isEmpty()){
                            setTemSemaforo(false);

                        }
                    }    
        }catch(NullPointerException e){
             System.out.println( "ERROR: in method removeSemaforoUsado\n" );
        }  
     }

    public void setDeadline(float dead){ 
        deadline=dead;
    }
    
   
}
