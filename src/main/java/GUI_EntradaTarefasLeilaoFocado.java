/*
 * Collects aperiodic tasks for an ALG_LeilaoFocado run inside a Swing internal frame. The user
 * first sets the processor count, the processor names and a window size, either through dialogs or
 * from a text file; this sets the configurou flag and enables the task fields. Each task is
 * checked by validaCampos, which fills shared fields that insereDados then turns into a
 * TarefaAperiodica. That task is attached to the chosen Processador and logged in the text area.
 * Finishing passes the processor list, the algorithm object and the plotting radio button to a new
 * GUI_ListaDeFoco frame and then closes this one.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.filechooser.FileNameExtensionFilter;

import se.datadosen.component.RiverLayout;

/**
 * The frame is its own listener for the buttons, radio buttons and check box, and actionPerformed
 * tells them apart by event source.
 */
public class GUI_EntradaTarefasLeilaoFocado extends JInternalFrame implements ActionListener
{
    JTextField nomeField;
    JTextField cargaField;
    JTextField deadlineField;
    JTextField recursosField;
    
    JLabel processadoresLabel;
    JLabel nomeLabel;
    JLabel cargaLabel;
    JLabel deadlineLabel;
    JLabel recursosLabel;
    
    JButton inserirConfigurarButton;
    JButton cancelarButton;
    JButton concluirAbrirButton;
    
    JRadioButton plotarRadioButton;
    JRadioButton analisarPontualRadioButton;
    JRadioButton analisarFinalRadioButton;
    
    JComboBox processadoresCombo;
    JCheckBox comVariacaoBox;
    JPanel radioPanel;
    
    JTextArea textArea;
    JScrollPane scrollPane;
    
    ButtonGroup radioGroup;
    
    Container container;
    

    /**
     * Gets its window size from configuration and its variation flag from the check box, then is
     * handed on to GUI_ListaDeFoco.
     */
    ALG_LeilaoFocado miopeAlg;
    String nome;
    String algoritmo;
    
    /**
     * Becomes true on the first inserted task; from then on concluirAbrirButton finishes instead
     * of opening a file.
     */
    boolean inseriu;
    /**
     * Becomes true once processors and window size are set; from then on inserirConfigurarButton
     * inserts instead of configuring, and validaCampos stops refusing input.
     */
    boolean configurou;
    /**
     * Counts inserted tasks and drives the suggested next name: after two insertions the name
     * field shows "A3".
     */
    int numAperiodicas;
    
    //Número de processadores
    int numeroDeProcessadores;
    /**
     * Accepted only when greater than 1, whether typed in a dialog or read from a file.
     */
    int janelaDeMiopia;
    
    /**
     * Together with deadline, parsed by validaCampos and read by insereDados; both must be greater
     * than zero.
     */
    float carga;
    float deadline;
    
    //Conjunto de recursos
    String[] recursos;
    /**
     * Rebuilt on every insertion, only for the log line in the text area.
     */
    String recursosString;
    
    /**
     * Holds processors in the same order as the combo items; tasks find their processor here by
     * name.
     */
    ArrayList<Processador> processadoresList;
    
    
    
    public GUI_EntradaTarefasLeilaoFocado(String alg)
    {
        // JInternalFrame arguments: title, not resizable, closable, maximizable.
        super("Task input - " + alg, false, true, true);
        
        algoritmo = alg;
        
        miopeAlg = new ALG_LeilaoFocado();
        
        container = getContentPane();
        container.setLayout(new RiverLayout(5, 5));
        
        textArea = new JTextArea(5, 10);
        // Not focusable, so keyboard input and focus traversal skip the log area.
        textArea.setFocusable(false);
        
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);

        processadoresCombo = new JComboBox();
        // Stays disabled until configuration has filled it with processor names.
        processadoresCombo.setEnabled(false);
        processadoresCombo.setPreferredSize(new Dimension(112, 22));
        processadoresCombo.setFocusable(false);
        
        processadoresLabel = new JLabel("Processor");
        
        nomeLabel = new JLabel("Name");
        nomeField = new JTextField("", 10);
        nomeField.setEnabled(false);

        cargaLabel = new JLabel("Load");
        cargaField = new JTextField(10);
        cargaField.setEnabled(false);
        
        deadlineLabel = new JLabel("Deadline");
        deadlineField = new JTextField(10);
        deadlineField.setEnabled(false);
        
        recursosLabel = new JLabel("Resources");
        recursosField = new JTextField(10);
        recursosField.setEnabled(false);
        recursosField.setToolTipText("Enter with a list of resources separated by spaces, ex.: 'A B D'");
        
        // Pressing Enter in the resources field inserts a task exactly as the Insert button does,
        // then moves focus on.
        recursosField.addKeyListener(new KeyAdapter() 
        {
            public void keyPressed(KeyEvent evt) 
            {
                int key = evt.getKeyCode();  //Retorna o código da tecla.

                if (key == KeyEvent.VK_ENTER)
                {
                    if(validaCampos())
                    {
                        insereDados();
                        transferFocus();
                    }
                }
            }
        });
        
        inserirConfigurarButton = new JButton("Configure");
        inserirConfigurarButton.addActionListener(this);
        inserirConfigurarButton.setFocusable(false);
        
        cancelarButton = new JButton(" Cancel  ");
        cancelarButton.addActionListener(this);
        cancelarButton.setFocusable(false);
        
        concluirAbrirButton = new JButton("    Open...    ");
        concluirAbrirButton.addActionListener(this);
        concluirAbrirButton.setFocusable(false);
        
        plotarRadioButton = new JRadioButton("Graph plotting");
        plotarRadioButton.setSelected(true);
        plotarRadioButton.addActionListener(this);
        plotarRadioButton.setFocusable(false);
        
        analisarPontualRadioButton = new JRadioButton("Point-to-point analysis");
        analisarPontualRadioButton.addActionListener(this);
        analisarPontualRadioButton.setFocusable(false);
        
        analisarFinalRadioButton = new JRadioButton("Termination analysis");
        analisarFinalRadioButton.addActionListener(this);
        analisarFinalRadioButton.setFocusable(false);
        
        comVariacaoBox = new JCheckBox("With load variation");
        comVariacaoBox.setFocusable(false);
        comVariacaoBox.setSelected(false);
        comVariacaoBox.addActionListener(this);
        
        // The group makes the three output modes mutually exclusive, with plotting selected by
        // default.
        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarPontualRadioButton);
        radioGroup.add(analisarFinalRadioButton);
        
        radioPanel = new JPanel(new GridLayout(0,3));
        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarPontualRadioButton);
        radioPanel.add(analisarFinalRadioButton);
        
        
        montarGUI();
    }
    

    /**
     * Lays out a grid with RiverLayout constraints: "br" starts a new row, "tab" aligns to the
     * next tab stop, and "hfill"/"vfill" stretch a component. Each of the first rows holds a
     * label, its field, a button and an option.
     */
    private void montarGUI()
    {
        container.add(processadoresLabel);
        container.add("tab", processadoresCombo);
        container.add("tab", inserirConfigurarButton);
        container.add("tab hfill", plotarRadioButton);
        
        container.add("br", nomeLabel);
        container.add("tab", nomeField);
        container.add("tab", concluirAbrirButton);
        container.add("tab hfill", analisarPontualRadioButton);
        
        container.add("br", cargaLabel);
        container.add("tab", cargaField);
        container.add("tab",cancelarButton);
        container.add("tab hfill", analisarFinalRadioButton);
        
        container.add("br", deadlineLabel);
        container.add("tab", deadlineField);
        
        container.add("br", recursosLabel);
        container.add("tab", recursosField);
        container.add("tab hfill", comVariacaoBox);
        
        // The log area takes the whole last row and any spare space.
        container.add("br hfill vfill", scrollPane);
    }


    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == cancelarButton)
        {
            try
            {
                this.setClosed(true);
            }
            catch(PropertyVetoException ex)
            {
                ex.toString();
            }
        }
        
        else if(e.getSource() == inserirConfigurarButton)
        {
            // Before configuration this button opens the configuration dialogs; after it, the same
            // button validates and inserts a task.
            if(!configurou)
            {
                configurarAlgoritmo();
            }
            else
            {
                if(validaCampos())
                {
                    insereDados();
                    transferFocus();
                }
            }
        }
        
        else if(e.getSource() == comVariacaoBox)
        {
            // The algorithm's variation flag always mirrors the check box state.
            if(comVariacaoBox.isSelected())
                miopeAlg.setVariacao(true);
            else
                miopeAlg.setVariacao(false);
        }
        
        else if(e.getSource() == concluirAbrirButton)
        {
            // Until a task is inserted this button loads a file; after that it finishes and hands
            // the data on.
            if(!inseriu)
            {
                abrirArquivo();
            }
            else
            {
                // The next frame is opened before this one closes, so the processor list and
                // algorithm object are passed while still configured here.
                pegarDadosSobreFoco();
                
                try
                {
                    this.setClosed(true);
                }
                catch(PropertyVetoException ex)
                {
                    ex.toString();
                }
            }
        }
    }
    
    
    /**
     * Reads a text file that starts with the processor count, then one processor name per line,
     * then the window size, then one task per line. A task line such as "Processor = P1, Name =
     * A1, Load = 2, Deadline = 5, Resources = A B" splits on commas into "Processor = P1", " Name
     * = A1", and so on. Each label prefix is stripped, leaving P1, A1, 2, 5 and "A B", which go
     * into the fields and through the normal validate-and-insert path.
     */
    private void abrirArquivo()
    {
        String linha = null;
        String fieldTemp = null;
        
        FileNameExtensionFilter filter = new FileNameExtensionFilter("RTSim input files", "txt");
        
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        
        int escolha = fileChooser.showDialog(fileChooser, "Open");
        
        // Cancelling returns before any state is touched.
        if (escolha == JFileChooser.CANCEL_OPTION)
            return;
        
        String caminhoArquivo = fileChooser.getSelectedFile().getPath();
        
        try(BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo)))
        {
            
            linha = reader.readLine();
            // A non-numeric line, or a missing one (readLine gives null), makes parseInt throw,
            // and the generic handler reports a parse error.
            numeroDeProcessadores = Integer.parseInt(linha);
            
            // A bare Exception is thrown only to reach the generic "not possible to parse"
            // handler.
            if(numeroDeProcessadores <= 0)
            {
                throw new Exception();
            }
            
            processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
            processadoresCombo.removeAllItems();
            
            for(int i = 0; i < numeroDeProcessadores; i++)
            {
                String nomeProcessador = reader.readLine();
                
                processadoresList.add(new Processador(nomeProcessador));
                processadoresCombo.addItem(nomeProcessador);
            }
            
            
            janelaDeMiopia = Integer.parseInt(reader.readLine());
            
            // A window below 2 is refused the same way as in configurarAlgoritmo.
            if(janelaDeMiopia <= 1)
            {
                throw new Exception();
            }
            
            miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
            
            // Mirrors the end of configurarAlgoritmo, except the name field is not preset, because
            // names come from the task lines.
            configurou = true;
            
            inserirConfigurarButton.setText("    Insert    ");
            
            processadoresCombo.setEnabled(true);
            
            nomeField.setEnabled(true);
            
            cargaField.setEnabled(true);
            deadlineField.setEnabled(true);
            
            recursosField.setEnabled(true);
            
            
            linha = reader.readLine();
            
            // Each remaining line is one task. A line with bad values shows a dialog from
            // validaCampos and is skipped. A line with fewer than five comma fields makes
            // nextToken throw, which ends reading but keeps the tasks already inserted.
            while(linha != null)
            {
                StringTokenizer tokens = new StringTokenizer(linha, ",");
                
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace("Processor = ", "");
                // On this non-editable combo, a name not in the list leaves the current selection
                // unchanged, so the task goes to the previously selected processor.
                processadoresCombo.setSelectedItem(fieldTemp);
                
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Name = ", "");
                nomeField.setText(fieldTemp);
                
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Load = ", "");
                cargaField.setText(fieldTemp);
                
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Deadline = ", "");
                deadlineField.setText(fieldTemp);
                
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Resources = ", "");
                recursosField.setText(fieldTemp);
                
                if(validaCampos())
                    insereDados();
                
                linha = reader.readLine();
            }
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo + "!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        catch (Exception e)
        {
            System.err.println(e);
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Parses the fields into the shared nome, carga, deadline and recursos, which insereDados
     * reads next. It must therefore run right before each insertion. It returns false after
     * showing a dialog for missing configuration, a non-numeric value, an empty name or a
     * non-positive value.
     */
    private boolean validaCampos()
    {
        try
        {
            if(!configurou)
            {
                JOptionPane.showMessageDialog(null, "Configure the number of processors and the algorithms window size ('Configure' button) "
                                + "and select which processor will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            nome = nomeField.getText();
            // Float.parseFloat throws on an empty or non-numeric field, which lands in the catch
            // below with the same message.
            carga = Float.parseFloat(cargaField.getText());
            deadline = Float.parseFloat(deadlineField.getText());
            String recurs = recursosField.getText();
            
            // An empty field leaves recursos null, so the task gets no resources.
            recursos = null;
            if(!recurs.equals(""))
            {
                StringTokenizer tokens = new StringTokenizer(recurs, " ");
                // The tokens are counted first so the array is sized exactly. Runs of spaces yield
                // no empty entries, so "a  b" gives {"a", "b"}.
                int numTokens = tokens.countTokens();
                
                recursos = new String[numTokens];
                
                for (int i = 0; i < numTokens; i++)
                {
                    recursos[i] = tokens.nextToken();
                }
            }

            // Written as !(x > 0) so that NaN values are rejected too
            if( nome.equals("") || !(carga > 0) || !(deadline > 0))
            {
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            return true;
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
    
    
    /**
     * Requires a successful validaCampos call just before it. Resources are upper-cased and added
     * both to the task and to its processor, so input "a b" logs "Res=A B ". Afterwards it resets
     * the fields for the next task and switches the second button to Finish.
     */
    private void insereDados()
    {
        recursosString = "";
        String processadorSelecionado = (String)processadoresCombo.getSelectedItem();
        Processador proc = getProcessadorDoComboBox(processadorSelecionado);

        TarefaAperiodica tarTemp = new TarefaAperiodica(nome, carga, deadline, 0, 0);
        
        if(recursos != null)
        {
            for(int i = 0; i < recursos.length; i++)
            {
                if(recursos[i] != null)
                {
                    recursosString += recursos[i].toUpperCase() + " ";
                    proc.addRecursos(recursos[i].toUpperCase());
                    tarTemp.addRecursos(recursos[i].toUpperCase());
                }
            }
        }
        
        textArea.append("(Proc=" + processadorSelecionado + ", Name=" + nome + ", L=" + carga + ", D=" + deadline + ", Res=" + recursosString + ")\n");
        // The task is attached only after its resources are added, so the processor receives it
        // complete.
        proc.addTarefa(tarTemp);
        
        numAperiodicas++;
        // Suggests the next default name: after the first insertion the field shows "A2".
        nomeField.setText("A" + (numAperiodicas + 1));
        concluirAbrirButton.setEnabled(true);
        concluirAbrirButton.setText("  Finish  ");
        inseriu = true;
        
        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText("");
        
        // Cleared so that a later insertion cannot reuse this task's resource array.
        recursos = null;
    }


    /**
     * Asks in turn for the processor count, each processor name (defaulting to "P1", "P2" and so
     * on) and the window size. Any bad number, cancelled dialog or out-of-range value ends in the
     * error dialog below, and configurou stays false.
     */
    private void configurarAlgoritmo()
    {
        try
        {
            // A cancelled count dialog returns null, so parseInt throws and the error path runs.
            numeroDeProcessadores = Integer.parseInt(JOptionPane.showInputDialog("Enter the number of processors:"));
            
            if(numeroDeProcessadores <= 0)
            {
                throw new Exception();
            }
            
            processadoresList = new ArrayList<Processador>(numeroDeProcessadores);
            processadoresCombo.removeAllItems();
            
            for(int i = 0; i < numeroDeProcessadores; i++)
            {
                String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i + 1) + ":", "P" + (i + 1));
                // A cancelled name dialog fails the configuration.
                if(nomeProcessador == null)
                {
                    throw new Exception();
                }
                
                processadoresList.add(new Processador(nomeProcessador));
                processadoresCombo.addItem(nomeProcessador);
            }
            
            janelaDeMiopia = Integer.parseInt(JOptionPane.showInputDialog("Enter Miopic's windows's size:"));
            
            if(janelaDeMiopia <= 1)
            {
                throw new Exception();
            }
            
            miopeAlg.setTamanhoDaJanela(janelaDeMiopia);
            
            configurou = true;
            
            inserirConfigurarButton.setText("    Insert    ");
            
            processadoresCombo.setEnabled(true);
            
            nomeField.setEnabled(true);
            nomeField.setText("A1");
            
            cargaField.setEnabled(true);
            deadlineField.setEnabled(true);
            
            recursosField.setEnabled(true);
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again!", "Error!", JOptionPane.ERROR_MESSAGE);
            // Discards processors created before the failure, so a retry starts with an empty list
            // and combo box.
            if(processadoresList != null)
                processadoresList.clear();
            processadoresCombo.removeAllItems();
        }
    }
    
    
    /**
     * Linear search by exact name that returns the first match. With duplicate names, the first
     * processor gets every task for that name, and null is returned when no name matches.
     */
    private Processador getProcessadorDoComboBox(String nomeProcessador)
    {
        for(Processador proc : processadoresList)
        {
            if(proc.getNome().equals(nomeProcessador))
                return proc;
        }
        
        return null;
    }


    /**
     * Opens the next frame in the desktop with the configured processors, the algorithm and the
     * plotting radio button, whose selection state the new frame can read.
     */
    private void pegarDadosSobreFoco()
    {
        GUI_DesktopView.CriarJInternalFrame(new GUI_ListaDeFoco(processadoresList, miopeAlg, plotarRadioButton));
    }

}
