/*
 * Groups the integer event type codes that occur at one time instant, keeping them in the order
 * they were added.
 */
import java.util.ArrayList;

public class Mapa
{
    
    ArrayList <Integer>tipoEventos;
    float tempo;
    
    Mapa(float instanteTempo){
        this.tempo = instanteTempo;
        tipoEventos = new ArrayList<Integer>();
    }
    
    public void put(int tipoEvt){
       tipoEventos.add(tipoEvt) ;
    }
    
    public ArrayList<Integer> getEventos(){
      return tipoEventos;
    }
    
    public float getInstanteEvento(){
      return tempo;
    }
}
