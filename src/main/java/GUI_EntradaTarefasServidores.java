/*
 * A Swing internal frame where the user types periodic and aperiodic tasks or loads them from a
 * text file, then schedules them with one of two server algorithm objects picked by the
 * constructor's string. Each entry is checked by validaCampos, which parses the form into shared
 * fields, and then insereDados hands those fields to the algorithm object, to a comparison list
 * and to the log area before clearing the form. After the first insertion the Open button becomes
 * Finish. Pressing it runs the algorithm, closes this frame and opens a result frame chosen by the
 * mode radio buttons. validaCampos must succeed just before each insereDados call, because
 * insereDados only reads what validaCampos left in the fields.
 */
import java.awt.Container;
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

public class GUI_EntradaTarefasServidores extends JInternalFrame implements
		ActionListener {
	JTextField nomeField, cargaField, deadlinePeriodoField, minChegadaChegadaField,
			ocorrenciaField;
	JLabel nomeLabel, cargaLabel, deadlinePeriodoLabel, minChegadaChegadaLabel,
			ocorrenciaLabel, espaco;
	JButton inserirButton, cancelarButton, concluirAbrirButton;
	JRadioButton plotarRadioButton, analisarFinalRadioButton,
			modoAprendizadoRadioButton, modoTesteRadioButton;
	JCheckBox periodicaBox, comVariacaoBox;
	JPanel radioPanel;
	JTextArea textArea;
	JScrollPane scrollPane;
	ButtonGroup radioGroup;
	Container container;
	/**
	 * Exactly one of these two is non-null. The constructor picks which one, and the variation
	 * handlers tell them apart by a null check while the other branches compare the algoritmo
	 * string.
	 */
	ALG_ServidorDeferencia servidorDeferenciaAlg;
	ALG_ServidorEsporadico servidorEsporadicoAlg;
	/**
	 * nome, carga, deadlinePeriodo, minChegada, chegada and ocorrencias are scratch values written
	 * by validaCampos and read by the next insereDados.
	 */
	String nome, algoritmo;
	/**
	 * Set on the first insertion and never cleared. It switches concluirAbrirButton from loading a
	 * file to finishing.
	 */
	boolean inseriu;
	/**
	 * Counters used to propose the next name, P(n+1) or A(n+1). numAperiodicas staying zero blocks
	 * Finish.
	 */
	int numPeriodicas, numAperiodicas;
	/**
	 * deadlinePeriodo holds a period for periodic tasks and a deadline for aperiodic ones. chegada
	 * is the periodic arrival and minChegada the aperiodic minimum inter-arrival.
	 */
	float carga, deadlinePeriodo,  minChegada, chegada;
	/**
	 * Null when the entry gave no occurrence list. Otherwise it holds one non-negative instant per
	 * space-separated token.
	 */
	float[] ocorrencias;
	String ocorrenciasString;
	ArrayList<Float> ocorrenciaList;
	/**
	 * One entry per inserted task. These are passed to the practice and quiz frames on Finish.
	 */
	ArrayList<TarefaParaComparacao> tarefas;
	ocorrAperiodicasFrame listaX;

	public GUI_EntradaTarefasServidores(String alg) {

		// JInternalFrame title, not resizable, closable, maximizable.
		super("Task input - " + alg, false, true, true);
		algoritmo = alg;
		// Any string other than "Deferrable Server" selects the sporadic server. The same string
		// is later compared again to route insertions and the Finish step.
		if (algoritmo.equals("Deferrable Server"))
			servidorDeferenciaAlg = new ALG_ServidorDeferencia();
		else
			servidorEsporadicoAlg = new ALG_ServidorEsporadico();

		container = getContentPane();
		// RiverLayout reads the "tab", "br" and "hfill" constraint strings used in montarGUI.
		container.setLayout(new RiverLayout(5, 5));
		tarefas = new ArrayList<>();

		textArea = new JTextArea(5, 10);
		// Kept out of focus so that transferFocus after an insertion skips the log.
		textArea.setFocusable(false);
		scrollPane = new JScrollPane(textArea);

		scrollPane.setVisible(true);
		textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");

		// paineL DE USUARIO

		nomeLabel = new JLabel("Name");
		nomeLabel.setToolTipText("Task's name is automatically provided ");
		// The default name matches the starting state: periodic box checked and no periodic tasks
		// yet.
		nomeField = new JTextField("P1", 10);

		cargaLabel = new JLabel("Load");
		cargaLabel.setToolTipText("Load is an integer in time units ");
		cargaField = new JTextField(10);

		deadlinePeriodoLabel = new JLabel("Period");
		deadlinePeriodoLabel
				.setToolTipText("For periodic tasks only, in time units, being used as its deadline too ");
		deadlinePeriodoField = new JTextField(10);

		ocorrenciaLabel = new JLabel("Occurrences");
		ocorrenciaField = new JTextField(10);
		// Disabled at start because the form opens in periodic mode; only aperiodic tasks take
		// occurrences.
		ocorrenciaField.setEnabled(false);
		ocorrenciaField
				.setToolTipText("Enter with a list of instants separated by spaces, ex.: '2 3.5 5'");
		// Pressing Enter here does the same as the Insert button.
		ocorrenciaField.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent evt) {

				if ((evt.getKeyCode() == KeyEvent.VK_ENTER)) {

					if (validaCampos()) {
						insereDados();
						transferFocus();
					}
				}
			}
		});

		minChegadaChegadaLabel = new JLabel("Arrival");
		minChegadaChegadaLabel.setToolTipText("First task occurrence, usually 0 ");
		minChegadaChegadaField = new JTextField(10);
		// Enter in the arrival field also submits, so a periodic task can be entered without
		// touching the mouse.
		minChegadaChegadaField.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent evt) {

				if ((evt.getKeyCode() == KeyEvent.VK_ENTER)) {

					if (validaCampos()) {
						insereDados();
						transferFocus();
					}
				}
			}
		}); // fim do Add key Listener

		inserirButton = new JButton("  Insert  ");
		inserirButton.addActionListener(this);
		// The buttons and checkboxes are not focusable, so focus only moves among the text fields.
		inserirButton.setFocusable(false);
		cancelarButton = new JButton("Cancel");
		cancelarButton.addActionListener(this);
		cancelarButton.setFocusable(false);
		concluirAbrirButton = new JButton("  Open...  ");
		concluirAbrirButton.addActionListener(this);
		concluirAbrirButton.setFocusable(false);
		plotarRadioButton = new JRadioButton("Graph plotting");
		plotarRadioButton
				.setToolTipText("Just shows the schedule using Rate Monotonic ");
		plotarRadioButton.setSelected(true);
		plotarRadioButton.addActionListener(this);
		plotarRadioButton.setFocusable(false);
		analisarFinalRadioButton = new JRadioButton("Statistics");
		analisarFinalRadioButton
				.setToolTipText("When selected provides just statistical results for the schedule");
		analisarFinalRadioButton.addActionListener(this);
		analisarFinalRadioButton.setFocusable(false);

		modoAprendizadoRadioButton = new JRadioButton("Practice Mode");
		modoAprendizadoRadioButton
				.setToolTipText("When selected provides a computer-aided practice of Rate Monotonic schedule");
		modoAprendizadoRadioButton.addActionListener(this);
		modoAprendizadoRadioButton.setFocusable(false);
		modoTesteRadioButton = new JRadioButton("Quizz Mode");
		modoTesteRadioButton
				.setToolTipText("When selected provides a full skills' test of Rate Monotonic scheduling");

		modoTesteRadioButton.addActionListener(this);
		modoTesteRadioButton.setFocusable(false);

		periodicaBox = new JCheckBox("Periodic Task");
		periodicaBox
				.setToolTipText("Data is for periodic tasks if selected or for aperiodic tasks if not");
		periodicaBox.setSelected(true);
		periodicaBox.setFocusable(false);
		periodicaBox.setActionCommand("periodic");
		periodicaBox.addActionListener(this);
		comVariacaoBox = new JCheckBox("With load variation");
		comVariacaoBox
				.setToolTipText("When selected provides randomic variations of each task's load");
		comVariacaoBox.setFocusable(false);
		comVariacaoBox.setSelected(false);

		comVariacaoBox.addActionListener(this);

		// RADIOBUTTONS
		radioGroup = new ButtonGroup();
		// The group allows only one of the four modes to be selected; plotting is the default.
		radioGroup.add(plotarRadioButton);
		radioGroup.add(analisarFinalRadioButton);
		radioGroup.add(modoAprendizadoRadioButton);
		radioGroup.add(modoTesteRadioButton);

		radioPanel = new JPanel(new GridLayout(0, 5));
		radioPanel.add(plotarRadioButton);
		radioPanel.add(analisarFinalRadioButton);
		radioPanel.add(modoAprendizadoRadioButton);
		radioPanel.add(modoTesteRadioButton);

		espaco = new JLabel("");

		montarGUI();
	}

	/**
	 * Builds rows of label, field, button or checkbox and mode radio button. "br" starts a row,
	 * "tab" aligns to a tab stop and "hfill" stretches; the log fills the remaining space.
	 */
	private void montarGUI() {
		container.add(nomeLabel);
		container.add("tab", nomeField);
		container.add("tab", inserirButton);
		container.add("tab hfill", plotarRadioButton);
		container.add("br", cargaLabel);
		container.add("tab", cargaField);
		container.add("tab", concluirAbrirButton);
		container.add("tab hfill", analisarFinalRadioButton);
		container.add("br", deadlinePeriodoLabel);
		container.add("tab", deadlinePeriodoField);
		container.add("tab", cancelarButton);
		container.add("br", minChegadaChegadaLabel);
		container.add("tab", minChegadaChegadaField);
		container.add("tab", periodicaBox);
		container.add("tab hfill", modoAprendizadoRadioButton);
		container.add("br", ocorrenciaLabel);
		container.add("tab", ocorrenciaField);
		container.add("tab", comVariacaoBox);
		container.add("tab hfill", modoTesteRadioButton);
		container.add("br hfill vfill", scrollPane);
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == cancelarButton) {
			try {
				// A veto is swallowed, so the frame simply stays open.
				this.setClosed(true);
		}catch(PropertyVetoException ex){ ex.toString();
		}
		}
		else if (e.getSource() == inserirButton) {
		// validaCampos already showed its own error dialog when it returns false, so nothing more
		// is done here.
		if(validaCampos()){

			insereDados();
			transferFocus();

		}// if valida

	} else if (e.getSource() == periodicaBox) {
		// Only the labels and the proposed name change; text already typed stays. For example,
		// after two periodic tasks the name becomes P3.
		if (periodicaBox.isSelected()) {
		nomeField.setText("P" + (numPeriodicas + 1));
			deadlinePeriodoLabel.setText("Period");
			minChegadaChegadaLabel.setText("Arrival");
			ocorrenciaField.setEnabled(false);

		} else {
			nomeField.setText("A" + (numAperiodicas + 1));
			deadlinePeriodoLabel.setText("Deadline");
			deadlinePeriodoLabel
					.setToolTipText("It is the deadline for aperiodic tasks ");
			minChegadaChegadaLabel.setText("Min. Arriv.");
			minChegadaChegadaLabel
					.setToolTipText("Expected minimal time between two occurrences of this task ");

			ocorrenciaField.setEnabled(true);
			minChegadaChegadaField.setEnabled(true);

		}
	} // FIM DO ELSE IF PERIODICA BOX

	else if (e.getSource() == comVariacaoBox) {
		// The checkbox state is passed straight to whichever algorithm object exists.
		if (comVariacaoBox.isSelected()) {
			if (servidorDeferenciaAlg != null) {
				servidorDeferenciaAlg.setVariacao(true);
			} else {
				servidorEsporadicoAlg.setVariacao(true);
			}
		}else{
			if(servidorDeferenciaAlg != null){
				servidorDeferenciaAlg.setVariacao(false);
				
			}else{
				servidorEsporadicoAlg.setVariacao(false);
			}
		}

	}// FIM DO ELSE IF COM VARIACAO BOX

	else if (e.getSource() == concluirAbrirButton) {

		// Tasks were inserted but none is aperiodic, which the server algorithms are not run with;
		// the user is sent back instead.
		if(numAperiodicas == 0 && inseriu){
			JOptionPane.showMessageDialog(null,"Insert at least one aperiodic task or use Rate Monotonic instead.","Error!",JOptionPane.INFORMATION_MESSAGE);
			
		}else{
		// Before any insertion the button reads Open and loads a file. Afterwards insereDados has
		// relabelled it Finish, and it runs the schedule.
		if (!inseriu)
			abrirArquivo();
		else {

		if(algoritmo.equals("Deferrable Server")){

					// comecar must run before the schedule and task getters below are read.
					servidorDeferenciaAlg.comecar();
					servidorDeferenciaAlg.getEscalonamentoComparacao();
					try {
						this.setClosed(true);
					} catch (PropertyVetoException ex) {
						ex.toString();
					} finally {
						
						// These frames open in the finally block, so they appear even if closing
						// this frame was vetoed. Practice and quiz are checked first, then plot,
						// and statistics is the fallback.
						if(modoAprendizadoRadioButton.isSelected()){
							GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(servidorDeferenciaAlg.getEscalonamentoComparacao(),servidorDeferenciaAlg.getLimiteDeGeracao(),tarefas,"Deferrable Server"));
						}else if(modoTesteRadioButton.isSelected()){
							GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(servidorDeferenciaAlg.getEscalonamentoComparacao(),servidorDeferenciaAlg.getLimiteDeGeracao(),tarefas,"Deferrable Server"));
						
						}else if(plotarRadioButton.isSelected()){
							// The generation limit is truncated to an int for the graph; for
							// example 20.7 becomes 20.
							GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono(Utilitarios.prepararTarefasParaOGrafico(servidorDeferenciaAlg.getTarefasList()),(int)servidorDeferenciaAlg.getLimiteDeGeracao(),"Deferrable Server",servidorDeferenciaAlg,servidorDeferenciaAlg.getDataString()));	
						}else{
							GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(servidorDeferenciaAlg.getTarefasList(),"Deferrable Server",servidorDeferenciaAlg.getDataString()));
						}
						// Only the Deferrable Server branch builds this occurrence list frame.
						listaX = new ocorrAperiodicasFrame(servidorDeferenciaAlg.retornaOcorrenciasAperiodicas());
					}

				}else{//se for esporadico

					// Same sequence as the Deferrable Server branch, with "Sporadic Server" passed
					// as the label to every result frame.
					servidorEsporadicoAlg.comecar();
					servidorEsporadicoAlg.getEscalonamentoComparacao();
					try {
						this.setClosed(true);
					} catch (PropertyVetoException ex) {
						ex.toString();
					} finally {
						if(modoAprendizadoRadioButton.isSelected()){
							GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(servidorEsporadicoAlg.getEscalonamentoComparacao(),servidorEsporadicoAlg.getLimiteDeGeracao(),tarefas,"Sporadic Server"));
		
						} else if(modoTesteRadioButton.isSelected()){
							GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(servidorEsporadicoAlg.getEscalonamentoComparacao(),servidorEsporadicoAlg.getLimiteDeGeracao(),tarefas,"Sporadic Server"));
						}else if(plotarRadioButton.isSelected()){
							GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono(Utilitarios.prepararTarefasParaOGrafico(servidorEsporadicoAlg.getTarefasList()),(int)servidorEsporadicoAlg.getLimiteDeGeracao(),"Sporadic Server",servidorEsporadicoAlg,servidorEsporadicoAlg.getDataString()));
		
						} else {
							GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(servidorEsporadicoAlg.getTarefasList(),"Sporadic Server",servidorEsporadicoAlg.getDataString()));
						}
					}

			}
		}
	}
	} else if ((e.getSource() == modoAprendizadoRadioButton)
			|| (e.getSource() == modoTesteRadioButton)) {
		// Practice and quiz run with fixed loads, so variation is unticked, locked and pushed as
		// false to the algorithm.
		comVariacaoBox.setEnabled(false);
		comVariacaoBox.setSelected(false);
		if (servidorDeferenciaAlg != null)
			servidorDeferenciaAlg.setVariacao(false);
		else
			servidorEsporadicoAlg.setVariacao(false);

	}// fim do else ifs
	else if ((e.getSource() == plotarRadioButton)
			|| (e.getSource() == analisarFinalRadioButton)) {
		// Re-enables the checkbox but leaves it unticked; variation stays off until the user ticks
		// it again.
		comVariacaoBox.setEnabled(true);

	}
	}

	/**
	 * Each line of the chosen file is one task. Its fields are written into the form and then go
	 * through the same validaCampos and insereDados as manual entry. A line that fails validation
	 * shows its dialog and is skipped, and reading goes on. A parse exception stops the loop, but
	 * lines already inserted stay inserted.
	 */
	private void abrirArquivo() {
		String linha = null;
		String fieldTemp = null;
		StringTokenizer tokens;

		// ABRINDO O ARQUIVO
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"RTsim input files", "txt");
		JFileChooser fileChooser;
		fileChooser = new JFileChooser();
		fileChooser.addChoosableFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		int escolha = fileChooser.showDialog(fileChooser, "Open");

		// Only an explicit cancel returns early; every other result goes on to read the selected
		// file.
		if (escolha == JFileChooser.CANCEL_OPTION)
			return;

		String caminhoArquivo = fileChooser.getSelectedFile().getPath();
		try (BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo))) {

			linha = reader.readLine();

			while ((linha) != null) {

				// Tokens keep the space that follows each comma, which is why the labels removed
				// below start with a space; for example " Load = 2" becomes "2".
				tokens = new StringTokenizer(linha, ",");

				// PARSING TOKEN POR TOKEN

				fieldTemp = tokens.nextToken(); // Name
				fieldTemp = fieldTemp.replace("Name = ", "");
				nomeField.setText(fieldTemp);

				fieldTemp = tokens.nextToken(); // Load
				fieldTemp = fieldTemp.replace(" Load = ", "");
				cargaField.setText(fieldTemp);

				// Counts only the tokens left after Name and Load. Exactly three means periodic;
				// any other count is read as aperiodic, and occurrences are read only when exactly
				// four remain.
				int numTokens = tokens.countTokens();

				// ISSO JA CORRESPONDE AO TRECHO DO DEADLINEPERIODO
				if (numTokens == 3) { // PERIODICA

					// validaCampos and insereDados branch on periodicaBox, so it must be set to
					// match the line. setSelected fires no action event, so the proposed name
					// logic does not run and the name comes from the file.
					periodicaBox.setSelected(true);
					deadlinePeriodoLabel.setText("Period");
					minChegadaChegadaLabel.setText("Arrival");
					ocorrenciaField.setEnabled(false);

					fieldTemp = tokens.nextToken(); // Period
					fieldTemp = fieldTemp.replace(" Period = ", "");
					deadlinePeriodoField.setText(fieldTemp);

					fieldTemp = tokens.nextToken(); // campo ignorado
					fieldTemp = tokens.nextToken(); // Arrival
					fieldTemp = fieldTemp.replace(" Arrival = ", "");
					minChegadaChegadaField.setText(fieldTemp);

				} else { // APERIODICA

					// The same label and field changes as unticking the box by hand, applied
					// without firing the handler.
					periodicaBox.setSelected(false);
					deadlinePeriodoLabel.setText("Deadline");
					minChegadaChegadaLabel.setText("Min. Arriv.");
					ocorrenciaField.setEnabled(true);
					minChegadaChegadaField.setEnabled(true);

					fieldTemp = tokens.nextToken(); // Deadline
					fieldTemp = fieldTemp.replace(" Deadline = ", "");
					deadlinePeriodoField.setText(fieldTemp);

					fieldTemp = tokens.nextToken(); // Min. Inter. arriv.
					fieldTemp = fieldTemp.replace(" Min. Inter. arriv. = ", "");
					minChegadaChegadaField.setText(fieldTemp);

					fieldTemp = tokens.nextToken(); // campo ignorado
					if (numTokens == 4) { // TEM OCORRENCIAS
						fieldTemp = tokens.nextToken(); // Occurrences
						fieldTemp = fieldTemp.replace(" Occurrences = ", "");
						ocorrenciaField.setText(fieldTemp);

					}
				}

				// Values that fail here leave the line's text in the form and move on to the next
				// line.
				if (validaCampos())
					insereDados();
				linha = reader.readLine();
			} // fim do while
		} catch (IOException fak) {
			// The try-with-resources block closes the reader on both paths. A missing token, which
			// throws NoSuchElementException, ends up in the general handler below.
			JOptionPane.showMessageDialog(null, "Error reading file "
					+ caminhoArquivo + "!", "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception fak) {
			JOptionPane.showMessageDialog(null,
					"It was not possible to parse this file!", "Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Returns true only for a non-empty name, load > 0, period or deadline > 0 and arrival >= 0.
	 * The tests use !(x > 0), so "NaN", which parses to NaN, is rejected as well. Parsed values
	 * stay in the fields even when the result is false.
	 */
	private boolean validaCampos() {
		String ocors = null;

		try {

			
			nome = nomeField.getText();
			carga = Float.parseFloat(cargaField.getText());
			deadlinePeriodo = Float.parseFloat(deadlinePeriodoField.getText());

			ocors = ocorrenciaField.getText();

			// The aperiodic branch stores the arrival field in minChegada and also parses
			// occurrences. The periodic branch stores it in chegada and ignores the occurrences
			// text.
			if (!periodicaBox.isSelected()) {

				minChegada = Float.parseFloat(minChegadaChegadaField.getText());

				// An empty list leaves ocorrencias null, whatever an earlier attempt had parsed.
				ocorrencias = null;
				if (!ocors.equals("")) {

					// The text is split on spaces; for example "2 3.5 5" gives {2.0, 3.5, 5.0}. A
					// negative instant throws a plain Exception, which ends in the general
					// "Incorrect values" dialog.
					StringTokenizer tokens = new StringTokenizer(ocors, " ");

					int numTokens = tokens.countTokens();
					ocorrencias = new float[numTokens];
					for (int i = 0; i < numTokens; i++) {

						ocorrencias[i] = Float.parseFloat(tokens.nextToken());
						if (ocorrencias[i] < 0)
							throw new Exception();

					}// for interno

				}// if interno

				// se nenhum dos campos for negativo esse passo resolve

				if (nome.equals("") || !(carga > 0) || !(deadlinePeriodo > 0) || !(minChegada >= 0)) {
					JOptionPane.showMessageDialog(null,
							"Incorrect values, try again", "Error...",
							JOptionPane.ERROR_MESSAGE);
					return false;

				} else

					return true; // true

			} else {
				chegada = Float.parseFloat(minChegadaChegadaField.getText());
				if (nome.equals("") || !(carga > 0) || !(deadlinePeriodo > 0) || !(chegada >= 0)) {

					JOptionPane.showMessageDialog(null,
							"Incorrect values, try again", "Error..",
							JOptionPane.ERROR_MESSAGE);
					return false;

				}

				else
					return true;

			}
		}// try

		catch (NumberFormatException ex) {
			// Every NumberFormatException reaches this handler, whether it came from the load,
			// period, arrival or occurrence text.
			JOptionPane
					.showMessageDialog(
							null,
							"Incorrect values in the occurrence list, use \"spaces\" to separate occurrence values, try again",
							"Error...", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null,
					"Incorrect values, try again", "Error...",
					JOptionPane.ERROR_MESSAGE);
			System.out.println(ex.toString());
			return false;
		}

	}

	/**
	 * Requires a successful validaCampos call just before. It branches on periodicaBox exactly as
	 * validaCampos did, so both read the same set of fields.
	 */
	private void insereDados() {

		// SE O CAMPO PERIODICA NAO ESTIVER MARCADO
		if (!periodicaBox.isSelected()) {
			ocorrenciasString = "";

			TarefaParaComparacao tarx;
			if (ocorrencias != null) {
				// Builds the log and emptiness marker; for example {2.0, 3.5} becomes "2.0 3.5 ".
				// An empty string means no list, and null is then passed to the algorithm.
				for (int i = 0; i < (ocorrencias.length); i++) {
					ocorrenciasString = ocorrenciasString + ocorrencias[i] + " ";

				}
			}

				// The comparison entry takes the minimum inter-arrival in the position the
				// periodic branch fills with the arrival.
				tarx = new TarefaParaComparacao(nome, minChegada, 0, carga);
				tarefas.add(tarx);

				textArea.append("(" + nome + ", L=" + carga + ", D="
						+ deadlinePeriodo + ", MinArr="
						+ minChegada + ", Oc=" + ocorrenciasString
						+ ") A\n");

				if (algoritmo.equals("Deferrable Server")) {

					// vetor
					if (!ocorrenciasString.equals("")) {
						servidorDeferenciaAlg.inserirTarefaAperiodica(
								new TarefaAperiodica(nome, carga, deadlinePeriodo,
										minChegada, 0), ocorrencias);

					} else {
						// VetorVazio
						servidorDeferenciaAlg.inserirTarefaAperiodica(
								new TarefaAperiodica(nome, carga, deadlinePeriodo,
										minChegada, 0), null);

					}

				} else {
					// SE FOR ESPORADICO
					if (!ocorrenciasString.equals("")) {
						servidorEsporadicoAlg.inserirTarefaAperiodica(
								new TarefaAperiodica(nome, carga, deadlinePeriodo,
										minChegada, 0), ocorrencias);

					} else {

						servidorEsporadicoAlg.inserirTarefaAperiodica(
								new TarefaAperiodica(nome, carga, deadlinePeriodo,
										minChegada, 0), null);

					}
				}
				

				// The counter bump proposes the next name; after the first aperiodic task the
				// field shows A2.
				numAperiodicas++;
				nomeField.setText("A" + (numAperiodicas + 1));

			}// fim do if aperiodica

			else { //  sE FOR PERIODICA

				// insere a tarefa periodica

				TarefaParaComparacao tarx = new TarefaParaComparacao(nome, chegada, 0, carga);
				// Tasks are appended in insertion order, matching the order they were handed to
				// the algorithm.
				tarefas.add(tarx);
				
				
				textArea.append("(" + nome + ", L=" + carga + ", P="
						+ deadlinePeriodo + ", Arr=" + chegada + ") P\n");
				
				
				if (algoritmo.equals("Deferrable Server"))
					servidorDeferenciaAlg
							.inserirTarefaPeriodica(new TarefaPeriodica(
									nome,
									carga, deadlinePeriodo, chegada));

				else
					servidorEsporadicoAlg
					.inserirTarefaPeriodica(new TarefaPeriodica(
							nome,
							carga, deadlinePeriodo, chegada));
				
				
				numPeriodicas++;


				nomeField.setText("P" + (numPeriodicas + 1));
			}

			// The periodic checkbox is left as it was, so the next entry is of the same kind. The
			// name field keeps the proposed name while the other inputs are cleared.
			concluirAbrirButton.setEnabled(true);
			concluirAbrirButton.setText("Finish ");
			inseriu = true;
			cargaField.setText("");
			deadlinePeriodoField.setText("");
			minChegadaChegadaField.setText("");
			ocorrenciaField.setText("");

			// Cleared so that no occurrence array from this entry carries into the next insertion.
			ocorrencias = null;

	}
}
