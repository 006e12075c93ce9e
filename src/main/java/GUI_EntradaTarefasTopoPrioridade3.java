/*
 * Declares an internal frame for Priority Ceiling task input, with fields for task lists,
 * semaphores, a ALG_TopoPrioridade reference, task and semaphore text fields, combo boxes, mode
 * radio buttons, panels and an output area. The constructor sets only the frame title and flags
 * and adds nothing to the content pane.
 */
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUI_EntradaTarefasTopoPrioridade3 extends JInternalFrame{

	 /**
	  * Counters of periodic tasks and semaphores; nothing in this class changes them.
	  */
	 int numPeriodicas;
	 int numSemaforos;
	 /**
	  * Task and semaphore lists, kept private unlike the other fields.
	  */
	 private ArrayList<TarefaComSemaforo> listaDeTarefas;
	 private ArrayList<Semaforo> listaSemaforos;
	 
	 ALG_TopoPrioridade topoPrioridadeAlg;
	 
	 
	 JTextField cargaTextField;
	 JTextField chegadaTextField;
	 JTextField nomeTarefaTextField;
	 JTextField periodoTextField;
	 JTextField prioridadeTextField;
	    
	 JTextField crcTextField;
	 JTextField ircTextField;
	
	 JTextField nomeSemaforoTextField;  
	    	
	 JButton inserirTarefaButton;
	 JButton inserirSemaforoButton;	
	 JButton inserirSemaforoDaTarefaButton;
	 JButton cancelarButton;
	 
	 /**
	  * Raw JComboBox types, so their items are handled as plain Object.
	  */
	 JComboBox nomeTarefaRC;
	 JComboBox nomeSemaforoRC;
	    
	 JRadioButton plotarRadioButto;
	 JRadioButton modoAprendizadoRadioButton;
	 JRadioButton modoTesteRadioButton;
	 JRadioButton analizarNoFinalRadioButton;
	 JRadioButton analisarPontualmenteRadioButton;
	    
	 JTextArea saidaTextArea;
	    
	 JPanel tarefaPanel;
	 JPanel semaforoPanel;
	 JPanel regiaoCriticaPanel;
	 JPanel opcoesPanel;
	 JPanel registroPanel;	    
	 
	 JLabel chegadaLabel;
	 JLabel nomeTarefaLabel;
	 JLabel periodoLabel;
	 JLabel prioridadeLabel;
	 JLabel cargaLabel;
	 JLabel semaforoLabel;
	 JLabel nomeSemaforoRCLabel;
	 JLabel nomeTarefaRCLabel;
	 JLabel ircLabel;
	 JLabel crcLabel;
	    
	 Container container;

	public GUI_EntradaTarefasTopoPrioridade3(){
		// Not resizable, closable and maximizable. The constructor assigns none of the fields, so
		// after construction the components, lists and algorithm reference are null and both
		// counters are 0.
		super("Task input - Priority Ceiling",false, true, true);
		
	}

}
