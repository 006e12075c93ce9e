/*
 * Holds one task's name, arrival, occurrence count and lists of start, end and occurrence times
 * together so they can be handed over as one unit; only the name, the three time collections and
 * the migration flag can be read back.
 */
import java.util.ArrayList;

public class ObjetoTarefaParaGrafico {
	private String nome;
	private float periodo;
        private float chegada;
        private int numeroDeOcorrencias;
	private float[] temposDeOcorrencia;
        private ArrayList temposDeInicio;
        private ArrayList temposDeTermino;
        /**
         * Package-private and never set by the constructor, so it stays false until setMigrada is
         * called.
         */
        boolean migrada;
        
	/**
	 * Stores the given array and lists by reference, so later changes the caller makes to them are
	 * seen through the getters.
	 */
	public ObjetoTarefaParaGrafico(String nom, float per, float che, int numOc, float[] oc,
                ArrayList in, ArrayList term){
		nome = nom;
		periodo = per;
                chegada = che;
		temposDeOcorrencia = oc;
                temposDeInicio = in;
                temposDeTermino = term;
                numeroDeOcorrencias = numOc;
        }
        
        public String getNome(){
            return nome;
        }
        
        public ArrayList getTemposDeInicio(){
            return temposDeInicio;
        }
        
        public ArrayList getTemposDeTermino(){
            return temposDeTermino;
        }
        
        public float[] getTemposDeOcorrencias(){
            return temposDeOcorrencia;
        }
        
        public boolean isMigrada(){
            return migrada;
        }
        
        public void setMigrada(boolean flag){
            migrada = flag;
        }
}
