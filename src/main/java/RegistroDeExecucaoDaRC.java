/*
 * Records, for one semaphore name, the times a task entered and left its critical section, as two
 * lists that only grow.
 */
import java.util.ArrayList;

public class RegistroDeExecucaoDaRC {
    String nomeSemaforo;
    ArrayList<Float> temposInicioExecucaoDaRClist;
    ArrayList<Float> temposTerminoExecucaoDaRClist;

    public RegistroDeExecucaoDaRC(String semaforo){
        nomeSemaforo = semaforo;
        temposInicioExecucaoDaRClist = new ArrayList();
        temposTerminoExecucaoDaRClist = new ArrayList();
    }

    public String getNomeSemaforo() {
        return nomeSemaforo;
    }

    public ArrayList<Float> getTemposInicioExecucaoDaRClist() {
        return temposInicioExecucaoDaRClist;
    }

    public ArrayList<Float> getTemposTerminoExecucaoDaRClist() {
        return temposTerminoExecucaoDaRClist;
    }

    
    /**
     * Start and end times are appended independently; an index pairs a start with its end only if
     * callers add them in the same order.
     */
    public void addTemposInicioExecucaoDaRClist(Float tempoInicio){
        temposInicioExecucaoDaRClist.add(tempoInicio);
    }

    public void addTemposTerminoExecucaoDaRClist(Float tempoTermino){
        temposTerminoExecucaoDaRClist.add(tempoTermino);
    }
    

}
