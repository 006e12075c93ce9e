/*
 * Swing internal frame that collects aperiodic tasks for one ALG_Miope run and then launches it.
 * The first click on the top button or the file button sets the processor list and window size,
 * either through dialogs or from a text file, and sets configurou. After that, each task goes
 * through validaCampos, which parses the fields into shared scratch fields, and then insereDados,
 * which attaches the task to the selected Processador and sets inseriu. The same two buttons
 * change role with these flags. On Finish the processors are added to miopeAlg, comecar runs, and
 * a graph or statistics frame opens according to the selected radio button.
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

public class GUI_EntradaTarefasMiope extends JInternalFrame implements ActionListener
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
	 * One algorithm instance per frame; the variation flag, window size and processors are pushed
	 * into it before comecar is called.
	 */
	ALG_Miope miopeAlg;
	
	String nome;
	String algoritmo;
	
	/**
	 * Set by configurarAlgoritmo or abrirArquivo. It turns inserirConfigurarButton from
	 * configuring into inserting, and validaCampos rejects every task until it is true.
	 */
	boolean inseriu  ;
	/**
	 * Set by the first insereDados call. It turns concluirAbrirButton from opening a file into
	 * finishing the run.
	 */
	boolean configurou  ;
		
	
	/**
	 * Counts inserted tasks to suggest the next name: after the first insert it is 1 and the name
	 * field shows "A2".
	 */
	int numAperiodicas  ;
	int numeroDeProcessadores ;
	int janelaDeMiopia ;	
	
	/**
	 * carga, deadline, nome and recursos are filled by validaCampos and read by insereDados, so
	 * the two must always run in that order.
	 */
	float carga  ;
	float deadline  ;
	
	String[] recursos;
	String recursosString;
	
	/**
	 * Rebuilt on each configuration. Its Processador objects gather tasks and resources and are
	 * handed to miopeAlg only at Finish.
	 */
	ArrayList<Processador> processadoresList;
		
	public GUI_EntradaTarefasMiope(String alg)
	{
		super("Task input - "+alg, false, true, true);//titulo,redimensionar,fechar,max
		
		algoritmo = alg;
		
		miopeAlg = new ALG_Miope();
		container = getContentPane();
		container.setLayout(new RiverLayout(5,5));
		
		textArea = new JTextArea(5,10);
		textArea.setFocusable(false);
		scrollPane = new JScrollPane(textArea);
		
		scrollPane.setVisible(true);		
        	
		processadoresCombo = new JComboBox();
		processadoresCombo.setEnabled(false);
		processadoresCombo.setPreferredSize(new Dimension(112,22));
		processadoresCombo.setFocusable(false);
		
		processadoresLabel = new JLabel("Processor");
		
		nomeLabel = new JLabel("Name");
		nomeField = new JTextField("",10);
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
		// Enter in the resources field runs the same validate-then-insert step as the Insert
		// button, so a task can be typed without the mouse.
		recursosField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt) 
			{ 
				 int key = evt.getKeyCode();
				 		
				 if( key == KeyEvent.VK_ENTER)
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
	 * RiverLayout lays out four rows with label, field, button and radio option: "br" starts a
	 * row, "tab" aligns to the next tab stop, and hfill/vfill stretch the component, so the log
	 * area takes the remaining space.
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
		
		container.add("br", cargaLabel );
		container.add("tab", cargaField);
		container.add("tab", cancelarButton);
		container.add("tab hfill", analisarFinalRadioButton);
		
		container.add("br", deadlineLabel);
		container.add("tab", deadlineField);	
		
		container.add("br", recursosLabel);
		container.add("tab", recursosField);
		container.add("tab hfill", comVariacaoBox);
		
		container.add("br hfill vfill", scrollPane);
	}
	
	/**
	 * Dispatches on the event source. The meaning of a click on the configure/insert and
	 * open/finish buttons depends on configurou and inseriu.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource()==cancelarButton)
		{
			try {this.setClosed(true);}catch(PropertyVetoException ex){ex.toString();}
		}	
		else if(e.getSource()==this.inserirConfigurarButton)
		{
			
			if( ! configurou ) //se não configurou ainda... 
			{
				configurarAlgoritmo();
			}
			else
			{
				if(this.validaCampos())
				{
					this.insereDados();
					transferFocus();
				}
			}
		}
		else if(e.getSource()==this.comVariacaoBox)
		{	
			// The flag is forwarded at once, so toggling it any time before Finish decides what
			// comecar sees.
			if( comVariacaoBox.isSelected() )
			{
				miopeAlg.setVariacao(true);
			}
			else
			{
				miopeAlg.setVariacao(false);
			}
		}
		else if(e.getSource()==this.concluirAbrirButton)
		{
			if( ! inseriu )//se não inseriu ainda as tarefas aperiodicas
			{
				abrirArquivo();				
			}
			else//se já inseriu as tarefas aperiodicas
			{
				// Processors are added only now, so they carry every task inserted up to this
				// point.
				for(Processador proc : processadoresList )
				{
					miopeAlg.addProcessador(proc);					
				}				
				miopeAlg.comecar();
				
				try
				{
					this.setClosed(true);
				} 
				catch(PropertyVetoException ex)
				{
					ex.toString();
				}	
				finally
				{
					// The result frame is created in finally, so it still opens if closing this
					// frame is vetoed.
					if(this.plotarRadioButton.isSelected())
					{
						GUI_DesktopView.CriarJInternalFrame( new GUI_GraficoMulti( miopeAlg.getProcessadoresList(), (int)miopeAlg.getLimiteDeGeracao(),"Miopic", this.miopeAlg, miopeAlg.getDataString() ));
					}
					else
					{
						GUI_DesktopView.CriarJInternalFrame( new GUI_EstatisticasMulti( miopeAlg.getProcessadoresList(), "Miopic",miopeAlg.getDataString()) );
					}
				}
					
			}		
		}
	}
	
	
	
	
	
	
	/**
	 * Expected file layout: a positive processor count N, then N name lines, then a window size
	 * greater than 1, then one task per line. Example: "Processor = P1, Name = A1, Load = 2,
	 * Deadline = 10, Resources = A B" splits on commas into five tokens. Removing the prefixes
	 * leaves P1, A1, 2, 10 and "A B".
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
		// Cancel returns with the frame's state unchanged.
		if( escolha == JFileChooser.CANCEL_OPTION ) return;
		
		String caminhoArquivo = fileChooser.getSelectedFile().getPath(); 
		
		
		try( BufferedReader reader  = new BufferedReader( new FileReader( caminhoArquivo ) ) )
		{
			
			linha  = reader.readLine();				
			// A non-numeric count throws NumberFormatException, which is reported by the generic
			// parse-error handler below.
			numeroDeProcessadores = Integer.parseInt( linha );
			if( numeroDeProcessadores <=0 ) throw new Exception();
			// The file's processors replace any names already in the list and the combo.
			processadoresList  = new ArrayList<Processador>( numeroDeProcessadores );
			processadoresCombo.removeAllItems();
			
			
			for(int i =0 ; i < numeroDeProcessadores ; i++ )
			{				
				String nomeProcessador = reader.readLine();
				processadoresList.add(new Processador(nomeProcessador) );
				processadoresCombo.addItem(nomeProcessador);					
			}
			
			janelaDeMiopia = Integer.parseInt(reader.readLine());
			// A window of 0 or 1 is rejected, as in configurarAlgoritmo.
			if( janelaDeMiopia <=1 ) throw new Exception();
			
			miopeAlg .setTamanhoDaJanela( janelaDeMiopia );
			
			// Set before the task lines are read so that validaCampos accepts them. If a later
			// line fails, the frame stays configured and keeps the tasks already inserted.
			configurou = true;
			inserirConfigurarButton.setText("    Insert    ");
			
			processadoresCombo.setEnabled(true);				
			nomeField.setEnabled(true) ;
			cargaField.setEnabled(true) ;
			deadlineField.setEnabled(true) ;				
			recursosField.setEnabled(true);
			
			
			linha  = reader.readLine();	
			
			// A line with fewer than five comma-separated fields throws NoSuchElementException and
			// stops reading at that line.
			while( linha != null )
			{
				StringTokenizer tokens  = new StringTokenizer( linha , ",");	
				
				//pegar o processador
				fieldTemp = tokens.nextToken();					
				fieldTemp = fieldTemp.replace("Processor = ", "");	
				// For a non-editable JComboBox, a name not in the list leaves the previous
				// selection in place, so the task goes to that processor.
				this.processadoresCombo.setSelectedItem(fieldTemp);				
				//pegar o nome 
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Name = ", "");
				this.nomeField.setText(fieldTemp);
				//pegar a carga
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Load = ", "");
				this.cargaField.setText(fieldTemp);
				//pegar o deadline
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Deadline = ", "");
				this.deadlineField.setText(fieldTemp);
				//pegar os recursos
				fieldTemp = tokens.nextToken();
				fieldTemp = fieldTemp.replace(" Resources = ", "");
				this.recursosField.setText(fieldTemp);
				
				// An invalid line shows an error dialog and is skipped, and reading continues with
				// the next line.
				if(validaCampos())
				{
					insereDados();
				}					
				
				linha = reader.readLine();		
			}			
		} 
		catch (IOException e) 
		{
			JOptionPane.showMessageDialog(null, "Error reading file "+caminhoArquivo+"!", "Error", JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception e)
		{
			System.err.println(e);
			JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
		}							
	}	
	
	/**
	 * Returns true only when the frame is configured, the name is non-empty and load and deadline
	 * parse to values above zero. "NaN" parses but fails the > 0 test. A parse failure lands in
	 * the catch and gets the same message.
	 */
	private boolean validaCampos()
	{
		try
		{
			if( ! configurou )
			{
				JOptionPane.showMessageDialog( null, "Configure the number of processors and the algorithms window size ('Configure' button) and select" +
						" which processor will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			nome = nomeField.getText();
			carga = Float.parseFloat(cargaField.getText());
			deadline = Float.parseFloat(deadlineField.getText());
			
			String recurs =	recursosField.getText();
			// With an empty field, recursos stays null, which insereDados reads as "no resources",
			// whatever an earlier attempt had parsed.
			recursos = null;
			if(! recurs.equals("") )
			{
				// Resources are split on spaces: "a  b" gives ["a","b"], because repeated
				// separators yield no empty tokens.
				StringTokenizer tokens = new StringTokenizer( recurs , " ");
				int numTokens = tokens.countTokens();
				recursos = new String[numTokens];
				
				for( int i = 0 ; i < numTokens ; i ++ )
				{
					recursos[i] = tokens.nextToken();					
				}				
			}			
			if(  !nome.equals("") && (carga > 0) && (deadline > 0) )
			{
				return true;
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...",JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...",JOptionPane.ERROR_MESSAGE);
			return false;
		}		
	}	
	
	/**
	 * Uses whatever processor is selected in the combo at call time. Each resource is upper-cased
	 * and recorded on both the task and its processor; for example, "a b" logs as "A B ".
	 */
	private void insereDados()
	{
		recursosString = "";
		String processadorSelecionado = (String) this.processadoresCombo.getSelectedItem();
		Processador proc = getProcessadorDoComboBox( processadorSelecionado );				
		TarefaAperiodica tar = new TarefaAperiodica(nome,carga, deadline, 0 , 0);

		if( recursos != null)
		{
			for( int i=0 ; i < recursos.length ; i++ )
			{
				if(recursos[i] != null)
				{
					recursosString += ((recursos[i]).toUpperCase())+ " ";
					tar.addRecursos( ((recursos[i]).toUpperCase()) );
					proc.addRecursos( (recursos[i]).toUpperCase() );
				}				
			}
		}
		textArea.append("(Proc="+processadorSelecionado+", Name="+nome+", L="+carga+", D="+deadline+", Res="+recursosString+ ")\n");
		
		proc.addTarefa(tar);
		numAperiodicas++;		
		// Only a suggestion; when loading a file, the next task line overwrites it.
		nomeField.setText("A"+(numAperiodicas+1));
		// Enabling and relabelling here makes the next click on this button run the Finish branch.
		concluirAbrirButton.setEnabled(true);
		concluirAbrirButton.setText("  Finish  ");
		
		inseriu = true;
		
		cargaField.setText("");
		deadlineField.setText("");
		recursosField.setText("");
		// Cleared so the next task cannot reuse this task's resources.
		recursos = null;				
	}
	
	/**
	 * Asks for the processor count, the names (default P1, P2, ...) and the window size. A
	 * cancelled count or window dialog passes null to Integer.parseInt, which throws
	 * NumberFormatException and lands in the catch.
	 */
	private void configurarAlgoritmo()
	{
		try
		{
			numeroDeProcessadores = Integer.parseInt( JOptionPane.showInputDialog("Enter the number of processors:") );
			if( numeroDeProcessadores <=0 ) throw new Exception();
			processadoresList  = new ArrayList<Processador>( numeroDeProcessadores );
			processadoresCombo.removeAllItems();
			
			//pedir o nome dos processadores
			for(int i = 0 ; i < numeroDeProcessadores ; i++ )
			{				
				// A cancelled name dialog fails the configuration: getProcessadorDoComboBox calls
				// getNome().equals, so a null name would throw on lookup.
				String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name "+(i+1)+":", "P"+(i+1));
				if( nomeProcessador == null ) throw new Exception();
				processadoresList.add(new Processador(nomeProcessador) );
				processadoresCombo.addItem(nomeProcessador);
			}
			
			janelaDeMiopia = Integer.parseInt(JOptionPane.showInputDialog("Enter Miopic's windows's size:"));
			if( janelaDeMiopia <=1 ) throw new Exception();
			
			
			miopeAlg.setTamanhoDaJanela( janelaDeMiopia );
			
			configurou = true;
			inserirConfigurarButton.setText("    Insert    ");
			
			processadoresCombo.setEnabled(true);				
			nomeField.setEnabled(true) ;	
			nomeField.setText("A"+1);//nome inicial 
			cargaField.setEnabled(true) ;
			deadlineField.setEnabled(true) ;				
			recursosField.setEnabled(true);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error!",JOptionPane.ERROR_MESSAGE);		
			// On failure the list and combo are emptied and configurou stays false, so the next
			// click starts the configuration over.
			if( processadoresList != null )
			{
				processadoresList.clear();
			}
			processadoresCombo.removeAllItems();
			
			return;
		}		
	}
	
	/**
	 * Looks up by exact name and returns the first match, so with duplicate names every task goes
	 * to the first such processor. Returns null when no name matches.
	 */
	private Processador getProcessadorDoComboBox(String nomeProcessador) 
	{
		for( Processador proc : processadoresList )
		{
			if( proc.getNome().equals(nomeProcessador) )
			{
				return proc;
			}
		}		
		return null;
	}		
}
