/*
 * Swing internal frame that collects periodic tasks, semaphores and the critical sections each
 * task holds, then hands them to an ALG_TopoPrioridade instance and opens a result view. Input
 * comes from the three form panels or from a text file read by abrirArquivo. Both paths use the
 * same validators and the same insert steps. Every accepted task goes into listaDeTarefas and the
 * tasks' combo box, and every semaphore into listaSemaforos, the algorithm and the semaphores'
 * combo box. Each critical section added to a task also passes that task's priority to
 * setTopoSemaforo. Tasks reach the algorithm only at Finish, which builds each task's section
 * registry, inserts the tasks, calls comecar, closes the frame and opens the view chosen by the
 * radio buttons.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Keeps two views of the same tasks: listaDeTarefas for the algorithm and tarefas for the practice
 * and quiz screens. Both get an entry at the same points, only for accepted tasks, so they stay in
 * the same order.
 */
public class GUI_EntradaTarefasTopoPrioridade extends JInternalFrame {
    /**
     * Number used for the next suggested task name. The constructor shows T1 and leaves it at 2,
     * and each accepted task, from the form or a file, moves it on by one.
     */
    int  numPeriodicas;
    /**
     * Counter for suggested semaphore names. It moves on only through the Insert Semaphore button;
     * semaphores read from a file leave it alone.
     */
    int  numSemaforos;
    /**
     * Tasks with their critical sections, in insertion order. retornaTarefa searches it by name,
     * and Finish sends every entry to the algorithm.
     */
    ArrayList <TarefaComSemaforo> listaDeTarefas;   
    /**
     * Declared semaphores in declaration order. The same Semaforo objects are also handed to
     * topoPrioridadeAlg, and setTopoSemaforo works on the algorithm's list rather than this one.
     */
    ArrayList <Semaforo> listaSemaforos;
    /**
     * Per-task records built from name, arrival and load at insertion time; given to the practice
     * and quiz views at Finish.
     */
    ArrayList<TarefaParaComparacao> tarefas = new ArrayList<>();
    
    /**
     * Receives semaphores as soon as they are declared, but receives tasks only when Finish is
     * pressed.
     */
    ALG_TopoPrioridade topoPrioridadeAlg;
    
    /**
     * Groups the four output options so that selecting one clears the others.
     */
    ButtonGroup radioGroup;

    /**
     * Builds the form, seeds the suggested names and selects graph plotting as the default output.
     */
    public GUI_EntradaTarefasTopoPrioridade() {
        // Must run first: every component touched below is created there, and the later lines
        // would hit null fields otherwise.
        initComponents();
        
        // initComponents already set a title; this call runs after it and replaces it.
        this.setTitle("Priority Ceiling");
        
        topoPrioridadeAlg = new ALG_TopoPrioridade();
        
        listaDeTarefas = new ArrayList<TarefaComSemaforo>(); 
        listaSemaforos = new ArrayList<Semaforo>();       
        numPeriodicas=1;
        // The post-increment shows T1 and leaves the counter at 2 for the next suggestion.
        tfNomeTarefa.setText("T"+numPeriodicas++);
        
        
        numSemaforos=1; 
        // Same scheme for semaphores: S1 is shown and the counter moves to 2.
        tfNomeSemaforo.setText("S"+numSemaforos++);
        
        
        // Without the group the four radio buttons would toggle independently.
        radioGroup = new ButtonGroup();
        radioGroup.add(rbAnalisarNoFinal);
        radioGroup.add(rbModoAprendizado);
        radioGroup.add(rbModoTeste);
        radioGroup.add(rbPlotarGrafico);
        
        // Gives Finish a selected option from the start.
        rbPlotarGrafico.setSelected(true);
    }
    
    /**
     * Shared by the form and the file reader once values have passed verificaEntradaTarefa. It
     * creates the task, logs it, makes it selectable for critical sections and suggests the next
     * name. The TarefaComSemaforo constructor takes period before arrival, unlike this method's
     * parameter order.
     */
    public void insereDadosTarefa(String nomeTarefa,float cargaTarefa,float chegadaTarefa,int prioridade,float periodo )
    {
        TarefaComSemaforo tarefa = new TarefaComSemaforo(nomeTarefa,cargaTarefa,periodo,chegadaTarefa,prioridade);
        listaDeTarefas.add(tarefa);
        // Log line, for example (T1, L=2.0, Arr=0.0, Pri=1, P=5.0), since float values print with
        // a decimal point.
        taSaidaTexto.append("("+nomeTarefa+", L="+cargaTarefa+", Arr="+chegadaTarefa+", Pri="+prioridade+", P="+periodo+")"+"\n");
        // Makes the task selectable in the critical-section panel. The first item added to an
        // empty combo becomes its selection.
        cbNomeTarefaSemaforo.addItem(nomeTarefa);
        // Overwrites the name field, including a name just loaded from a file, with the next
        // counter-based suggestion.
        tfNomeTarefa.setText("T"+numPeriodicas++);
        // The name field is not among those cleared, so the suggestion just written stays visible.
        limpaCamposTarefa();
    }
    
    /**
     * Accepts a load and an arrival of zero or more, a priority and a period above zero, and a
     * load no larger than the period. Example: load 2 with period 5 passes; load 6 with period 5
     * fails; priority 0 fails. Callers pass the parsed int priority, widened to float.
     */
    public boolean verificaEntradaTarefa(float carga,float chegada,float prioridade,float periodo)
    {
        if(carga >=0 && chegada>=0 && prioridade>0 && periodo >0 && (periodo>=carga))
           return true; 
        else
            return false;
    }
    
    /**
     * Linear scan by exact name that does not stop at a match. With repeated names the last one
     * wins, and null comes back when nothing matches. The file reader uses it to refuse sections
     * that name an undeclared semaphore.
     */
    public Semaforo procuraSemaforo (String nome)
    {
        Semaforo procurado=null;
        Semaforo aux;
        Iterator ite = listaSemaforos.iterator();
        while(ite.hasNext())
        {   
            aux=(Semaforo)ite.next();
            if(aux.getNomeSemaforo().compareTo(nome)==0)
                procurado=aux;
        }
        return procurado;
    }
    
    /**
     * Checks a new critical section, with load crc starting at time irc, against the task's load
     * and its sections already registered. On the first problem found it shows a dialog and
     * returns false, so callers show nothing further. The loop goes through existing sections in
     * list order. It requires that the running sum of their loads plus the new one still fits the
     * task, and that the new section neither starts nor ends at the same instant as the one being
     * compared.
     */
    public boolean verificaEntradaSemaforoDaTarefa(float crc,float irc,TarefaComSemaforo tarefa)
    {
        // Rejects a load of zero or less and a negative start time.
        if(crc<=0 || irc<0)
        {
            JOptionPane.showMessageDialog(null, "Invalid negative values");
            return false;
        }
        
        if(crc>tarefa.getCarga())
        {
            JOptionPane.showMessageDialog(null, "Load inside CS can't be greater than task's load");
            return false;
        }
        
        // The section must finish within the task's load. Example: start 3 with load 3 on a task
        // of load 5 ends at 6 and is rejected here.
        if((crc+irc)>tarefa.getCarga())
        {
            JOptionPane.showMessageDialog(null, "Error: inserted CS is greater than task ");
            return false;
        }
        
        else
        {
            ArrayList <EstruturaSemaforo> lis;
            EstruturaSemaforo estruTemp;
            Iterator i;
            float ircExistente,crcExistente,cargaAcumulada;
            boolean retorno = true;

            lis = tarefa.getSemaforosUsados();
            i = lis.iterator();
            // Sum of the loads of the existing sections visited so far, so the fit test grows with
            // each step.
            cargaAcumulada=0;
            while(i.hasNext())
            {
                estruTemp = (EstruturaSemaforo) i.next();
                ircExistente = estruTemp.getIRC();
                crcExistente = estruTemp.getCRC();
                cargaAcumulada=cargaAcumulada+crcExistente;
                // Example on a task of load 5 with sections (start 0, load 2) and (start 2, load
                // 2), adding load 1 at start 3. After the first section, 1+2=3 fits. After the
                // second, 1+4=5 still fits because the test is strictly greater. But the new end 4
                // equals that section's end 2+2, so the finish-time branch rejects it.
                if(((crc+cargaAcumulada)>tarefa.getCarga())||((cargaAcumulada)>tarefa.getCarga()))
                {
                    JOptionPane.showMessageDialog(null, "Error: sum of CSs are greater than task's load ");
                    retorno=false;
                    // Stopping at the first problem keeps each call to a single dialog.
                    break;
                }
                else if(irc==ircExistente)
                {
                    JOptionPane.showMessageDialog(null, "Error: two CS cannot start at the same instant in a given task!");
                    retorno=false;
                    break;
                }
                else if((irc+crc)==(ircExistente+crcExistente))
                {
                    JOptionPane.showMessageDialog(null, "Error: two CS cannot finish at the same instant in a given task!");
                    retorno=false;
                    break;

                }
            }
            return retorno;
        }
    }
    
    /**
     * Clears the numeric task fields but keeps the name field and its suggestion.
     */
    public void limpaCamposTarefa()
    {
        tfCarga.setText("");
        tfChegada.setText("");
        tfPrioridade.setText("");
        tfPeriodo.setText("");   
    }
    
    /**
     * Clears the two section fields; the task and semaphore selections stay as they are.
     */
    public void limpaCamposRC()
    {
        tfCRC.setText("");
        tfIRC.setText("");
    }
    
    /**
     * Records each semaphore the task uses once, through addRegistroDeExecucaoDaRC, in the order
     * of each name's final entry in the task's section list. A task without sections gets no
     * record, and a single section is recorded directly.
     */
    public void inicializaRegistrosRC(TarefaComSemaforo tarefa)
    {
        ArrayList<EstruturaSemaforo> semaforosEntrada;
        semaforosEntrada = tarefa.getSemaforosUsados();
        if(!semaforosEntrada.isEmpty())
        {
            if(semaforosEntrada.size()==1)
                tarefa.addRegistroDeExecucaoDaRC(semaforosEntrada.get(0).getNomeSemaforo()); 
            else
            {
                // Names are copied into a separate list, so the removals below do not touch the
                // task's own sections.
                ArrayList<String> nomes = new ArrayList<>(semaforosEntrada.size());
                String nomeSemaforo;
                Iterator iterador = semaforosEntrada.iterator(); 
                
                while ( iterador.hasNext() ) 
                    nomes.add(((EstruturaSemaforo)iterador.next()).getNomeSemaforo());
                
                // registers each semaphore name only at its last occurrence
                Iterator itera = nomes.iterator(); 
                
                while ( itera.hasNext() )
                {
                    nomeSemaforo = (String)itera.next();
                    // The current name is removed before the contains test, which limits the check
                    // to later entries. Example: S1, S2, S1 records S2 and then S1, because the
                    // first S1 still has a later S1.
                    itera.remove();
                
                    if(!nomes.contains(nomeSemaforo))
                        tarefa.addRegistroDeExecucaoDaRC(nomeSemaforo);
                } 
            }   
        }
    }
    
    /**
     * Sets a semaphore's ceiling to the given priority when that priority is numerically smaller
     * than the current ceiling. The ceiling therefore ends as the smallest of its starting value
     * and the priorities of the tasks given a section on it. Example: ceiling 3 with priority 1
     * becomes 1; a later priority 5 leaves it at 1. It reads the algorithm's semaphore list, and a
     * name that is not found changes nothing.
     */
    private void setTopoSemaforo(int prioridade, String nomeSemaforo) 
    {
        ArrayList<Semaforo> semaforoz = topoPrioridadeAlg.getSemaforosUsados();
        Iterator<Semaforo> iterador = semaforoz.iterator(); 
        
        while ( iterador.hasNext() )
        {
            Semaforo semTempo = iterador.next(); 
            // Semaphores with other names are skipped.
            if(!semTempo.getNomeSemaforo().equals(nomeSemaforo))
                continue;
            int topo = semTempo.getPrioridadeTopo();
            if(prioridade < topo)
            {
                semTempo.setTopo(prioridade);
                // The scan stops only after an update. A matching semaphore whose ceiling is
                // already lower or equal lets the loop go on to later entries.
                break;
            }
        }
    }
    
    /**
     * Names of the declared semaphores in declaration order; passed to the graph view at Finish.
     */
    private ArrayList<String> getNomesSemaforos() 
    {
        ArrayList<String> nomes = new ArrayList<>();
        Iterator itex = listaSemaforos.iterator();
        Semaforo semTempo;
        while ( itex.hasNext() )
        {   
            semTempo = (Semaforo)itex.next();   
            nomes.add(semTempo.getNomeSemaforo());
        }    
        return nomes;
    }
    
    /**
     * Returns the first task whose name equals nome, or null. nome must not be null, because
     * equals is called on it.
     */
    public TarefaComSemaforo retornaTarefa(String nome)
    {
        TarefaComSemaforo retorno=null;
        Iterator it = listaDeTarefas.iterator();
        TarefaComSemaforo tar;
        while(it.hasNext())
        {
            tar=(TarefaComSemaforo)it.next();
            if(nome.equals(tar.getNome()))
            {
                retorno=tar;
                break;
            }
        }
        return retorno;
    }

    
    /**
     * Raw comparator ordering critical sections by start time, earliest first; ties give 1, never
     * 0. verificarEntradaRC uses it to sort before checking neighbouring sections.
     */
    class Newcomparator implements Comparator
    {
        public int compare(Object o1, Object o2) 
        {
            // Unchecked casts, so any other element type throws ClassCastException.
            EstruturaSemaforo t1 = (EstruturaSemaforo) o1;
            EstruturaSemaforo t2 = (EstruturaSemaforo) o2;
            
            return (t1.getIRC() < t2.getIRC())? -1:    1;       
        }
    }
    
    /**
     * Returns false for a task whose semaphore flag is off, and true for a single section. Two
     * sections give true unless they are equal by EstruturaSemaforo.equals. Three or more are
     * sorted by start time, and every window of three consecutive sections whose outer two use the
     * same semaphore is tested for back-to-back timing.
     */
    public boolean verificarEntradaRC(TarefaComSemaforo tarefa)
    {
        boolean  retorno = false;
        
        if(tarefa.getTemSemaforo())
        {
            ArrayList<EstruturaSemaforo> listaRC = tarefa.getSemaforosUsados();
            if(listaRC.size()==1)   
                retorno=true;

            if(listaRC.size()==2)   
            {
                if((listaRC.get(0)).equals(listaRC.get(1)))
                    retorno=false;
                else
                    retorno=true;
            }

            if(listaRC.size()>2)
            {
                // Sorts the list returned by getSemaforosUsados in place, so its element order
                // changes as a side effect.
                Collections.sort(listaRC, new Newcomparator());

                // Array copy of the sorted list, for index access in the window loop.
                EstruturaSemaforo vetor [] = new EstruturaSemaforo[listaRC.size()];
                int r=0;      
                Iterator itc = listaRC.iterator();
                while(itc.hasNext())
                {
                    vetor[r]=((EstruturaSemaforo)itc.next());
                    r++;
                }

                int indice;
                float fimFirstRC,fimSecondRC;
                // Starts true, and each window that matches below overwrites it. The last window
                // whose first and third sections share a semaphore decides the result; if no
                // window matches, the result stays true.
                retorno=true;

                for(indice=0;indice<(vetor.length-2);indice++)
                {
                    if(vetor[indice].getNomeSemaforo().equals(vetor[indice+2].getNomeSemaforo()))
                    {
                        fimFirstRC=vetor[indice].getIRC()+vetor[indice].getCRC();
                        fimSecondRC=vetor[indice+1].getIRC()+vetor[indice+1].getCRC();

                        // Example: S1 (start 0, load 2), S2 (2, 1), S1 (3, 1). The first ends at 2
                        // where S2 starts, and S2 ends at 3 where the second S1 starts, so the
                        // result is true. Moving S2 to start 1 breaks the first equality and gives
                        // false.
                        if((vetor[indice+1].getIRC()==fimFirstRC) && (vetor[indice+2].getIRC()==fimSecondRC))
                            retorno=true;
                        else
                        {
                            retorno=false;            
                        }
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * Creates every component and connects the buttons to their handlers. It then lays out six
     * panels with GroupLayout: task form, semaphore form, task-semaphore form, output options,
     * action buttons and the text log.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        tfChegada = new JTextField();
        jLabel2 = new JLabel();
        tfCarga = new JTextField();
        jLabel3 = new JLabel();
        btInserirTarefa = new JButton();
        tfNomeTarefa = new JTextField();
        tfPrioridade = new JTextField();
        jLabel9 = new JLabel();
        tfPeriodo = new JTextField();
        jLabel10 = new JLabel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        btInserirSemaforo = new JButton();
        tfNomeSemaforo = new JTextField();
        jPanel3 = new JPanel();
        cbNomeTarefaSemaforo = new JComboBox<String>();
        jLabel5 = new JLabel();
        cbNomeSemaforoUsado = new JComboBox<String>();
        jLabel6 = new JLabel();
        tfCRC = new JTextField();
        jLabel7 = new JLabel();
        tfIRC = new JTextField();
        jLabel8 = new JLabel();
        btInserirSemaforoNaTarefa = new JButton();
        jPanel5 = new JPanel();
        rbPlotarGrafico = new JRadioButton();
        rbAnalisarNoFinal = new JRadioButton();
        rbModoAprendizado = new JRadioButton();
        rbModoTeste = new JRadioButton();
        jPanel4 = new JPanel();
        btOpenFile = new JButton();
        btFinalizar = new JButton();
        btCancelar = new JButton();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        taSaidaTexto = new JTextArea();

        setTitle("Task input - Priority Ceiling");

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Task"));

        jLabel1.setText("Task");

        jLabel2.setText("Arrival");

        jLabel3.setText("Task load");

        btInserirTarefa.setText("Insert task");
        // Each anonymous listener just forwards to a private handler further down; every button
        // uses this pattern.
        btInserirTarefa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btInserirTarefaActionPerformed(evt);
            }
        });

        jLabel9.setText("Priority");

        // Pressing Enter in the period field reaches tfPeriodoActionPerformed, whose body is
        // empty, so nothing happens.
        tfPeriodo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfPeriodoActionPerformed(evt);
            }
        });

        jLabel10.setText("Period");

        // Fields sit in one column with their labels in a column to the right. The vertical group
        // pairs each field with its label on a shared baseline, in the order name, arrival, load,
        // priority, period, with the insert button below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(tfNomeTarefa, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                                .addComponent(tfChegada, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                                .addComponent(tfCarga, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                                .addComponent(tfPrioridade, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                                .addComponent(tfPeriodo, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel2)
                                .addComponent(jLabel1)
                                .addComponent(jLabel3)
                                .addComponent(jLabel9)
                                .addComponent(jLabel10))
                            .addGap(31, 31, 31))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(btInserirTarefa, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(63, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfNomeTarefa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfChegada, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfCarga, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfPrioridade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfPeriodo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btInserirTarefa)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Semaphores"));

        jLabel4.setText("Semaphore");

        btInserirSemaforo.setText("Insert Semaphore");
        btInserirSemaforo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btInserirSemaforoActionPerformed(evt);
            }
        });

        // Name field and label sit side by side above the insert button, which stretches to the
        // width of that group.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(btInserirSemaforo, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                            .addComponent(tfNomeSemaforo, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(jLabel4)))
                    .addContainerGap(58, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfNomeSemaforo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btInserirSemaforo)
                    .addContainerGap())
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Task's Semaphore"));

        jLabel5.setText("Task");

        jLabel6.setText("Semaphore");

        jLabel7.setText("Critical Section Load");

        jLabel8.setText("Time of CS entrance");

        btInserirSemaforoNaTarefa.setText("Insert");
        btInserirSemaforoNaTarefa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btInserirSemaforoNaTarefaActionPerformed(evt);
            }
        });

        // Task and semaphore combo boxes, then the fields for section load and section start, each
        // with its label, then the insert button.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(cbNomeTarefaSemaforo, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbNomeSemaforoUsado, 0, 71, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                            .addGap(43, 43, 43))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(tfCRC, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                            .addGap(5, 5, 5)
                            .addComponent(jLabel7))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(tfIRC, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel8))
                        .addComponent(btInserirSemaforoNaTarefa, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cbNomeTarefaSemaforo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cbNomeSemaforoUsado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfCRC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tfIRC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(btInserirSemaforoNaTarefa)
                    .addContainerGap(17, Short.MAX_VALUE))
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));

        rbPlotarGrafico.setText("Graph plotting");

        rbAnalisarNoFinal.setText("Statistics");

        rbModoAprendizado.setText("Practice Mode");

        rbModoTeste.setText("Quizz Mode");

        // The four radio buttons are stacked vertically in one column.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rbPlotarGrafico)
                        .addComponent(rbAnalisarNoFinal)
                        .addComponent(rbModoAprendizado)
                        .addComponent(rbModoTeste))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addComponent(rbPlotarGrafico)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rbAnalisarNoFinal)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rbModoAprendizado)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rbModoTeste)
                    .addContainerGap(49, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createEtchedBorder());

        btOpenFile.setText("Open File");
        btOpenFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOpenFileActionPerformed(evt);
            }
        });

        btFinalizar.setText("Finish");
        btFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });

        btCancelar.setText("Cancel");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });

        // Open, Finish and Cancel in a single row with fixed gaps.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addComponent(btOpenFile)
                    .addGap(10, 10, 10)
                    .addComponent(btFinalizar)
                    .addGap(10, 10, 10)
                    .addComponent(btCancelar)
                    .addContainerGap(10, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGap(21, 21, 21)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btOpenFile)
                        .addComponent(btFinalizar)
                        .addComponent(btCancelar))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Registry"));

        // Preferred-size hints for the log; the scroll pane lets its content grow beyond them.
        taSaidaTexto.setColumns(20);
        taSaidaTexto.setRows(5);
        jScrollPane1.setViewportView(taSaidaTexto);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // The left column holds the task, semaphore and button panels. On the right, the
        // task-semaphore and options panels sit side by side above the log panel.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jPanel3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes just laid out.
        pack();
    }

    /**
     * Reads the task form, parses and validates it, and on success stores the task in both lists.
     * Any failure clears the numeric fields and shows a dialog.
     */
    private void btInserirTarefaActionPerformed(ActionEvent evt) {
        // Priority is not part of this emptiness test. An empty priority field makes
        // Integer.parseInt throw, and the catch below handles it.
        if(!(tfNomeTarefa.getText().isEmpty() || tfCarga.getText().isEmpty() || tfChegada.getText().isEmpty() || tfPeriodo.getText().isEmpty()))
        {
            String nomeTarefa=tfNomeTarefa.getText();
            float carga, chegada, periodo;
            int prioridade;
            // Non-numeric text, or a priority that is not a whole number, is invalid input.
            try
            {
                carga=Float.parseFloat(tfCarga.getText());
                chegada=Float.parseFloat(tfChegada.getText());
                prioridade=Integer.parseInt(tfPrioridade.getText());
                periodo=Float.parseFloat(tfPeriodo.getText());
            }
            catch(NumberFormatException e)
            {
                limpaCamposTarefa();
                JOptionPane.showMessageDialog(null, "Invalid input, try again");
                return;
            }
            // Range checks run only after all four values have parsed.
            boolean entradaValida=verificaEntradaTarefa(carga,chegada,prioridade,periodo);
            if(entradaValida)
            {   
                insereDadosTarefa(nomeTarefa,carga,chegada,prioridade,periodo);
                // The comparison record is added only when the task itself was accepted, which
                // keeps both lists the same length.
                TarefaParaComparacao tarx = new TarefaParaComparacao(nomeTarefa, chegada, 0,carga);
                tarefas.add(tarx);
            }
            else
            {
                limpaCamposTarefa();
                JOptionPane.showMessageDialog(null, "Invalid input, try again");
            }    
        }
        else
       {
            limpaCamposTarefa();
            JOptionPane.showMessageDialog(null, "Invalid Null input, try again");
        }    
    }

    /**
     * Empty handler for Enter in the period field.
     */
    private void tfPeriodoActionPerformed(ActionEvent evt) {

    }

    /**
     * Adds the semaphore named in the field to the local list, the algorithm and the section
     * combo, then suggests the next name.
     */
    private void btInserirSemaforoActionPerformed(ActionEvent evt) {
        Semaforo sem= new Semaforo(tfNomeSemaforo.getText());
        listaSemaforos.add(sem);    
        // The same Semaforo instance is passed to the algorithm as the one stored in
        // listaSemaforos.
        topoPrioridadeAlg.inserirSemaforo(sem);
        taSaidaTexto.append("Semaphore added "+tfNomeSemaforo.getText()+"\n");
        cbNomeSemaforoUsado.addItem(tfNomeSemaforo.getText());
        tfNomeSemaforo.setText("S"+numSemaforos++);
    }

    /**
     * Adds a critical section to the selected task after validating it. The semaphore's ceiling is
     * updated from the task's priority before the section is attached.
     */
    private void btInserirSemaforoNaTarefaActionPerformed(ActionEvent evt) {
        EstruturaSemaforo semaforoDaTarefa= new EstruturaSemaforo();
        // A combo with no items has a null selection, so this test also stops the panel before any
        // task or semaphore exists.
        if(!(cbNomeTarefaSemaforo.getSelectedItem()==null || cbNomeSemaforoUsado.getSelectedItem()==null || tfCRC.getText().isEmpty() || tfIRC.getText().isEmpty()))
        {
            String nomeTarefa=cbNomeTarefaSemaforo.getSelectedItem().toString();
            float cargaRC, inicioRC;
            try
            {
                cargaRC=Float.parseFloat(tfCRC.getText());
                inicioRC=Float.parseFloat(tfIRC.getText());
            }
            catch(NumberFormatException e)
            {
                limpaCamposRC();
                JOptionPane.showMessageDialog(null, "Invalid input, try again");
                return;
            }
            
            TarefaComSemaforo tarefaUsada = retornaTarefa(nomeTarefa);
            // Covers a name in the task combo that retornaTarefa cannot find in listaDeTarefas.
            if(tarefaUsada==null)
                JOptionPane.showMessageDialog(null, "Error, task not found");
            else
            {
                // On failure the validator has already shown its dialog, so the else branch below
                // only clears the fields.
                boolean entradaTarefaValida=verificaEntradaSemaforoDaTarefa(cargaRC,inicioRC,tarefaUsada);
                if(entradaTarefaValida)
                {
                    String nomeSemaf=cbNomeSemaforoUsado.getSelectedItem().toString();

                    // Ceiling update for the chosen semaphore using this task's priority.
                    setTopoSemaforo(tarefaUsada.getPrioridade(),nomeSemaf);
                    semaforoDaTarefa.setNomeSemaforo(nomeSemaf);
                    // Parses the same text again that produced cargaRC and inicioRC, so the stored
                    // values match the validated ones.
                    semaforoDaTarefa.setCRC(Float.parseFloat(tfCRC.getText()));
                    semaforoDaTarefa.setIRC(Float.parseFloat(tfIRC.getText()));
                    tarefaUsada.adicionarSemaforo(semaforoDaTarefa);
                    // Flag read by verificarEntradaRC; without it a task counts as having no
                    // sections there.
                    tarefaUsada.setTemSemaforo(true);

                    taSaidaTexto.append("(CS added to "+nomeTarefa+", Sem "+semaforoDaTarefa.getNomeSemaforo()+", CRC "+cargaRC+", IRC "+inicioRC+")"+"\n");
                    limpaCamposRC();
                }
                else
                    limpaCamposRC();
            }
        }
        else
        {
            limpaCamposRC();
            JOptionPane.showMessageDialog(null, "Invalid Null input, try again");
        }
    }

    // First line: comma-separated semaphore names. Following lines: a task
    // (more than 4 fields) or a critical section "task,semaphore,load,start".
    private void abrirArquivo()
    {
        String linha, fieldTemp, nomeTarefa, nomeSemaf;
        int prioridade, numTokens;
        float carga, chegada, periodo, cargaRC, inicioRC;
        StringTokenizer tokens;

        linha = null; 
        TarefaComSemaforo tarefaUsada;
        
        // Only .txt files are offered, because the accept-all filter is switched off.
        FileNameExtensionFilter filter = 
                 new FileNameExtensionFilter("RTsim input files", "txt");
   
        JFileChooser fileChooser = new JFileChooser(); 
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        
        // Only an explicit cancel returns here.
        int escolha = fileChooser.showDialog(fileChooser, "Open");                
        if(escolha == JFileChooser.CANCEL_OPTION)
            return;

        String caminhoArquivo = fileChooser.getSelectedFile().getPath();
        
        // try-with-resources closes the reader however the block ends, including on the parse
        // errors caught below.
        try(BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo))){
            // An empty file gives null here, and StringTokenizer then throws, which ends in the
            // general parse-error dialog.
            linha = reader.readLine();
            tokens = new StringTokenizer(linha,",");
            numTokens = tokens.countTokens();
            
            // Each name on the first line is declared the same way Insert Semaphore does it,
            // except that the suggested-name counter is left alone.
            while(numTokens > 0)
            {
                fieldTemp = tokens.nextToken();

                nomeSemaf = fieldTemp;
                Semaforo sem= new Semaforo(nomeSemaf);
                listaSemaforos.add(sem);    
                topoPrioridadeAlg.inserirSemaforo(sem);
                taSaidaTexto.append("Semaphore added "+nomeSemaf+"\n");
                cbNomeSemaforoUsado.addItem(nomeSemaf);
                numTokens--;
            }

            linha = reader.readLine();

            while(linha != null)
            {
                tokens = new StringTokenizer(linha,",");
                numTokens = tokens.countTokens();
                
                // Lines with five or more comma-separated fields are tasks; anything shorter is
                // read as a section.
                if(numTokens > 4)
                {
                    fieldTemp = tokens.nextToken();
                    // Each field has its label text removed by replace. For a line such as Name =
                    // T1, Load = 2, Period = 5, Priority = 1, Arrival = 0 the tokens become T1, 2,
                    // 5, 1 and 0. Fields must come in this order, and anything after the fifth is
                    // ignored.
                    fieldTemp = fieldTemp.replace("Name = ", "");
                    // The form fields mirror the line being read. insereDadosTarefa then replaces
                    // the name with the next suggestion and clears the rest.
                    tfNomeTarefa.setText(fieldTemp);
                    nomeTarefa = fieldTemp;
                    
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Load = ", "");
                    carga=Float.parseFloat(fieldTemp);
                    tfCarga.setText(fieldTemp);
                    
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Period = ", "");
                    periodo=Float.parseFloat(fieldTemp);
                    tfPeriodo.setText(fieldTemp);
                    
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Priority = ", "");
                    // Integer.parseInt does not trim, so the priority must follow its label text
                    // exactly; Float.parseFloat accepts surrounding spaces.
                    prioridade=Integer.parseInt(fieldTemp);
                    tfPrioridade.setText(fieldTemp);
                    
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Arrival = ", "");
                    chegada=Float.parseFloat(fieldTemp);
                    tfChegada.setText(fieldTemp);
                
                    // Same range checks as the form. An invalid task line shows a dialog, and
                    // reading goes on with the next line.
                    boolean entradaValida=verificaEntradaTarefa(carga,chegada,prioridade,periodo);
            
                    if(entradaValida)
                    {   
                        insereDadosTarefa(nomeTarefa,carga,chegada,prioridade,periodo);
                        TarefaParaComparacao tarx = new TarefaParaComparacao(nomeTarefa, chegada, 0,carga);
                        tarefas.add(tarx);
                    }
                    else
                    {
                        limpaCamposTarefa();
                        JOptionPane.showMessageDialog(null, "Invalid input, try again");
                    }
                }
                else
                {
                    // Expects task,semaphore,load,start. Fewer than four fields makes nextToken
                    // throw, which abandons the rest of the file while earlier lines stay applied.
                    EstruturaSemaforo semaforoDaTarefa= new EstruturaSemaforo();

                    fieldTemp = tokens.nextToken();
                    // Names are used untrimmed, so a space after a comma becomes part of the name
                    // and the lookups then fail.
                    nomeTarefa = fieldTemp;

                    fieldTemp = tokens.nextToken();
                    nomeSemaf = fieldTemp;

                    fieldTemp = tokens.nextToken();
                    cargaRC = Float.parseFloat(fieldTemp);

                    fieldTemp = tokens.nextToken();
                    inicioRC = Float.parseFloat(fieldTemp);
                    
                    // A section must come after its task's line, because the lookup only sees
                    // tasks already inserted.
                    tarefaUsada = retornaTarefa(nomeTarefa);
                    
                    if(tarefaUsada==null)
                        JOptionPane.showMessageDialog(null, "Error, task not found");
                    else
                    {
                        boolean entradaTarefaValida=verificaEntradaSemaforoDaTarefa(cargaRC,inicioRC,tarefaUsada);

                        // An invalid section has already been reported by the validator; it is
                        // skipped and reading continues, as is a section of an undeclared semaphore.
                        if(entradaTarefaValida && procuraSemaforo(nomeSemaf)==null)
                            JOptionPane.showMessageDialog(null, "Error, semaphore not found");
                        else if(entradaTarefaValida)
                        {
                            semaforoDaTarefa.setNomeSemaforo(nomeSemaf);
                            semaforoDaTarefa.setCRC(cargaRC);
                            semaforoDaTarefa.setIRC(inicioRC);

                            // The ceiling is updated only for sections that passed both the
                            // validator and the semaphore lookup.
                            setTopoSemaforo(tarefaUsada.getPrioridade(),nomeSemaf);
                            tarefaUsada.adicionarSemaforo(semaforoDaTarefa);
                            tarefaUsada.setTemSemaforo(true);

                            taSaidaTexto.append("(CS added to "+nomeTarefa+", Sem "+semaforoDaTarefa.getNomeSemaforo()+", CRC "+cargaRC+", IRC "+inicioRC+")"+"\n");
                        }
                    }
                }

                linha = reader.readLine();
            }  
        }
        catch(IOException e)
        {
            // Reached on read failures. IOException has to be caught before the general handler,
            // since the reverse order would leave this clause unreachable and fail to compile.
            JOptionPane.showMessageDialog(null, "Error reading file "+ caminhoArquivo +"!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception e)
        {
            // Catches number-format, missing-field and null-line errors. Lines read before the
            // failure remain added.
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void btOpenFileActionPerformed(ActionEvent evt) {
        abrirArquivo();
    }

    /**
     * Requires at least one task and one semaphore. It then hands everything to the algorithm,
     * runs it, closes this frame and opens the selected output view.
     */
    private void btFinalizarActionPerformed(ActionEvent evt) {
        Iterator iterador = listaDeTarefas.iterator();
        
        TarefaComSemaforo tar;
        // hasNext does not advance the iterator, so the loop below still starts at the first task.
        if(!iterador.hasNext())
            JOptionPane.showMessageDialog(null, "At least one task is necessary");
        else if(listaSemaforos.isEmpty())
            JOptionPane.showMessageDialog(null, "If not using Critical Sections (semaphores) try another algorithm");
        else
        {
            while(iterador.hasNext())
            {
                tar=(TarefaComSemaforo)iterador.next();
                // Each task's section registry is built just before that task is inserted, and
                // comecar runs only after every task is in.
                inicializaRegistrosRC(tar);
                topoPrioridadeAlg.inserirTarefa(tar);
            }

            topoPrioridadeAlg.comecar();
            
            try 
            {
                // A vetoed close is swallowed, and the finally block opens the result view either
                // way.
                this.setClosed(true);
            }
            catch (PropertyVetoException ex){ ex.toString();}
            finally
            {
                if(rbPlotarGrafico.isSelected())
                {
                    // The graph gets the generation limit truncated to int, plus the semaphore
                    // names; the statistics view gets the converted task list instead.
                    GUI_GraficoMonoComSemaforo grafico = new GUI_GraficoMonoComSemaforo(topoPrioridadeAlg.getTarefasList(),(int)topoPrioridadeAlg.getLimiteDeGeracao(),"Priority Ceiling", topoPrioridadeAlg.getDataString(),getNomesSemaforos());    
                    GUI_DesktopView.CriarJInternalFrame(grafico);
                }
                else if(rbAnalisarNoFinal.isSelected())
                {
                    GUI_EstatisticasMono estatisticas = new GUI_EstatisticasMono(topoPrioridadeAlg.getTarefasListConvertidas(), "Priority Ceiling", topoPrioridadeAlg.getDataString());
                    GUI_DesktopView.CriarJInternalFrame(estatisticas);
                }
                else if(rbModoAprendizado.isSelected())
                {
                    // Practice and quiz modes get the comparison schedule, the limit as returned,
                    // and the tarefas list built at insertion.
                    GUI_ModoAprendizado modoAprendizado = new GUI_ModoAprendizado(topoPrioridadeAlg.getEscalonamentoComparacao(), topoPrioridadeAlg.getLimiteDeGeracao(), tarefas, "Priority Ceiling");
                    GUI_DesktopView.CriarJInternalFrame(modoAprendizado);
                }
                else if(rbModoTeste.isSelected())
                {
                    GUI_ModoTeste modoTeste = new GUI_ModoTeste(topoPrioridadeAlg.getEscalonamentoComparacao(), topoPrioridadeAlg.getLimiteDeGeracao(), tarefas, "Priority Ceiling");
                    GUI_DesktopView.CriarJInternalFrame(modoTeste);
                }
            }
        }
    }

    /**
     * Closes the frame without passing anything to the algorithm; a vetoed close is ignored.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        try 
        {
            this.setClosed(true);
        }
        
        catch (PropertyVetoException ex){ ex.toString();}
    }

    /**
     * Components, all created in initComponents before the constructor uses them.
     */
    private JButton btOpenFile;
    private JButton btCancelar;
    private JButton btFinalizar;
    private JButton btInserirSemaforo;
    private JButton btInserirSemaforoNaTarefa;
    private JButton btInserirTarefa;
    /**
     * Raw combo boxes holding String items: semaphore names here, task names in
     * cbNomeTarefaSemaforo.
     */
    private JComboBox cbNomeSemaforoUsado;
    private JComboBox cbNomeTarefaSemaforo;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JRadioButton rbAnalisarNoFinal;
    private JRadioButton rbModoAprendizado;
    private JRadioButton rbModoTeste;
    private JRadioButton rbPlotarGrafico;
    private JTextArea taSaidaTexto;
    private JTextField tfCRC;
    private JTextField tfCarga;
    private JTextField tfChegada;
    private JTextField tfIRC;
    private JTextField tfNomeSemaforo;
    private JTextField tfNomeTarefa;
    private JTextField tfPeriodo;
    private JTextField tfPrioridade;
}
