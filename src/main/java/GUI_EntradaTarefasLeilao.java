/*
 * Builds a Swing internal frame where the user sets up processors and a window size for the
 * bidding algorithm (ALG_Leilao), enters aperiodic tasks by hand or from a text file, then runs
 * the algorithm and opens a result window. Control follows a fixed order: configurarAlgoritmo or
 * abrirArquivo fills processadoresList and sets configurou. Each task then passes through
 * validaCampos, which parses the text fields into the shared fields nome, carga, deadline and
 * recursos, and then insereDados, which reads those fields and attaches the task to the processor
 * chosen in the combo box. The flags configurou and inseriu decide what the two main buttons do.
 * Finish hands every processor to the algorithm, starts it and shows either a plot or a statistics
 * frame.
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

public class GUI_EntradaTarefasLeilao extends JInternalFrame implements ActionListener {

    JTextField nomeField, cargaField, deadlineField, recursosField;
    JLabel processadoresLabel, nomeLabel, cargaLabel, deadlineLabel, recursosLabel;
    JButton inserirConfigurarButton, cancelarButton, concluirAbrirButton;

    JRadioButton plotarRadioButton, analisarPontualRadioButton, analisarFinalRadioButton;
    JComboBox processadoresCombo;

    JCheckBox comVariacaoBox;

    JPanel radioPanel;
    JTextArea textArea;
    JScrollPane scrollPane;
    ButtonGroup radioGroup;

    Container container;

    /**
     * Algorithm instance that collects the window size, the variation flag and finally the
     * processors; a single instance lives for the whole life of the frame.
     */
    ALG_Leilao miopeAlg;
    String nome, algoritmo;
    /**
     * configurou turns the Configure button into Insert and lets validaCampos accept tasks;
     * inseriu turns Open... into Finish.
     */
    boolean inseriu, configurou;
    /**
     * numAperiodicas counts inserted tasks and drives the default name offered for the next one.
     */
    int numAperiodicas, numeroDeProcessadores, janelaDeMiopia;
    float carga, deadline;
    String recursos[], recursosString;

    /**
     * Replaced by every successful start of configuration or file load, and looked up by name when
     * a task is inserted.
     */
    ArrayList<Processador> processadoresList;

    /**
     * Cria as componentes a serem utilizados na janela; o título da
     * janela contém o nome do algoritmo, armazenado em "alg"
     */
    public GUI_EntradaTarefasLeilao(String alg) {
        // The boolean arguments make the frame non-resizable, closable and maximizable.
        super("Task input - " + alg, false, true, true);
        algoritmo = alg;
        miopeAlg = new ALG_Leilao();

        container = getContentPane();
        container.setLayout(new RiverLayout(5, 5));

        // Read-only log of inserted tasks; it is not focusable, so keyboard focus stays on the
        // input fields.
        textArea = new JTextArea(5, 10);
        textArea.setFocusable(false);

        scrollPane = new JScrollPane(textArea);
        scrollPane.setVisible(true);


//        Combo box dos processadores
        processadoresCombo = new JComboBox();
        processadoresCombo.setEnabled(false);
        processadoresCombo.setPreferredSize(new Dimension(112, 22));
        processadoresCombo.setFocusable(false);

//      Labels e campos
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
        // Pressing Enter in the resources field runs the same validate-then-insert path as the
        // Insert button, so the last field of a task can submit it.
        recursosField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                int key = evt.getKeyCode();
                if (key == KeyEvent.VK_ENTER) {
                    if (validaCampos()) {
                        insereDados();
                        transferFocus();
                    }
                }
            }
        });

        // One button with two roles: it starts configuration until configurou is true, then
        // inserts tasks, and its label is swapped to match.
        inserirConfigurarButton = new JButton("Configure");
        inserirConfigurarButton.addActionListener(this);
        inserirConfigurarButton.setFocusable(false);
        cancelarButton = new JButton(" Cancel  ");
        cancelarButton.addActionListener(this);
        cancelarButton.setFocusable(false);
        // Opens a task file until the first task is inserted, then acts as Finish.
        concluirAbrirButton = new JButton("    Open...    ");
        concluirAbrirButton.addActionListener(this);
        concluirAbrirButton.setFocusable(false);

//        Radio buttons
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

//        Checkbox
        comVariacaoBox = new JCheckBox("With load variation");
        comVariacaoBox.setFocusable(false);
        comVariacaoBox.setSelected(false);
        comVariacaoBox.addActionListener(this);

        // The group makes the three output choices mutually exclusive; only whether plotting is
        // selected is read at Finish.
        radioGroup = new ButtonGroup();
        radioGroup.add(plotarRadioButton);
        radioGroup.add(analisarPontualRadioButton);
        radioGroup.add(analisarFinalRadioButton);

        radioPanel = new JPanel(new GridLayout(0, 3));

        radioPanel.add(plotarRadioButton);
        radioPanel.add(analisarPontualRadioButton);
        radioPanel.add(analisarFinalRadioButton);

        montarGUI();
    }

    /**
     * Monta a GUI utilizando a classe RiverLayout
     */
    private void montarGUI() {
        // RiverLayout constraints place the controls in four rows: "br" starts a row, "tab" aligns
        // to the next tab stop, and "hfill"/"vfill" stretch a component, so the log area takes the
        // remaining space at the bottom.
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
     * Captura os eventos dos botões
     */
    public void actionPerformed(ActionEvent e) {
        // Radio button events reach this method too but match no branch; their state is only read
        // when Finish runs.
        if (e.getSource() == cancelarButton) {
            try {
                // If the close is vetoed, the exception is swallowed and the frame stays open.
                setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        } else if (e.getSource() == inserirConfigurarButton) {
            // configurou is checked first because validaCampos refuses every task until the
            // processors exist.
            if (!configurou) {
                configurarAlgoritmo();
            } else if (validaCampos()) {
                insereDados();
                transferFocus();
            }
        } else if (e.getSource() == comVariacaoBox) {
            // The flag goes straight to the algorithm object, so it matters only if changed before
            // Finish calls comecar.
            if (comVariacaoBox.isSelected()) {
                miopeAlg.setVariacao(true);
            } else {
                miopeAlg.setVariacao(false);
            }
        } else if (e.getSource() == concluirAbrirButton) {
            if (!inseriu) {
                abrirArquivo();
            } else {
                // The processors, with their tasks already attached by insereDados, are handed to
                // the algorithm only now, in list order.
                for (Processador proc : processadoresList) {
                    miopeAlg.addProcessador(proc);
                }

                miopeAlg.comecar();
                try {
                    setClosed(true);
                } catch (PropertyVetoException ex) {
                    ex.toString();
                } finally {
                    // Running in finally, the result window opens even when closing this frame is
                    // vetoed. Both analysis options lead to the statistics frame; only plotting
                    // differs.
                    if (plotarRadioButton.isSelected()) {
                        // The generation limit is cast to int for the chart, dropping any
                        // fractional part.
                        GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti(
                                miopeAlg.getProcessadoresList(),
                                (int) miopeAlg.getLimiteDeGeracao(),
                                "Bidding",
                                miopeAlg,
                                miopeAlg.getDataString()));
                    } else {
                        GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti(
                                miopeAlg.getProcessadoresList(),
                                "Bidding",
                                miopeAlg.getDataString()));
                    }
                }
            }
        }
    }

    /**
     * Abre um arquivo de texto com os processadores e as tarefas
     * (aperiódicas). Formato: a primeira linha contém o número de
     * processadores, seguida de uma linha com o nome de cada processador e
     * de uma linha com o tamanho da janela de míope. Cada linha seguinte
     * contém uma tarefa no formato
     * "Processor = P1, Name = A1, Load = 1, Deadline = 4, Resources = A B"
     */
    private void abrirArquivo() {

        String caminhoArquivo;
        String linha = null, fieldTemp = null;
        // Only .txt files are offered, because the all-files filter is removed.
        FileNameExtensionFilter filter = new FileNameExtensionFilter("RTSim input files", "txt");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);

//        Abre uma caixa de dialogo para escolher o arquivo do simulador
        int escolha = fileChooser.showDialog(fileChooser, "Open");
        // Only an explicit cancel returns early; any other result goes on to read the selected
        // file.
        if (escolha == JFileChooser.CANCEL_OPTION) {
            return;
        }
        caminhoArquivo = fileChooser.getSelectedFile().getPath();

//        Realiza a leitura do arquivo
        try (BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo))) {
            // The header is parsed in the same order configurarAlgoritmo asks its dialogs: a
            // count, one name per line, then the window size. A non-numeric or non-positive count
            // aborts through the generic catch.
            linha = reader.readLine();            //esta linha informa o numero de processadores
            numeroDeProcessadores = Integer.parseInt(linha);
            if (numeroDeProcessadores <= 0) {
                throw new Exception();
            }

            // Rebuilding the list and combo box drops any processors from an earlier
            // configuration.
            processadoresList = new ArrayList<>(numeroDeProcessadores);
            processadoresCombo.removeAllItems();

            for (int i = 0; i < numeroDeProcessadores; i++) {
                String nomeProcessador = reader.readLine();
                processadoresList.add(new Processador(nomeProcessador));
                processadoresCombo.addItem(nomeProcessador);
            }

            // The window size must be at least 2. For example, 1 is rejected and 2 is accepted.
            janelaDeMiopia = Integer.parseInt(reader.readLine());
            if (janelaDeMiopia <= 1) {
                throw new Exception();
            }

            miopeAlg.setTamanhoDaJanela(janelaDeMiopia);

            // configurou has to be set before the task lines below, or validaCampos would reject
            // every one of them.
            configurou = true;

            inserirConfigurarButton.setText("    Insert    ");
            processadoresCombo.setEnabled(true);
            nomeField.setEnabled(true);
            cargaField.setEnabled(true);
            deadlineField.setEnabled(true);
            recursosField.setEnabled(true);

            linha = reader.readLine();

//            LÊ o restante do arquivo
            while (linha != null) {
                // Splitting on commas and stripping each prefix turns "Processor = P1, Name = A1,
                // Load = 1, Deadline = 4, Resources = A B" into P1, A1, 1, 4 and "A B". The
                // prefixes after the first keep their leading space because the comma split leaves
                // it. A line with fewer than five parts throws, and the rest of the file is
                // skipped.
                StringTokenizer tokens = new StringTokenizer(linha, ",");
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace("Processor = ", "");
                // The task is routed by putting its values into the same widgets a user would
                // fill, so file tasks go through exactly the same validation and insertion as
                // typed ones.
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

                // A line that fails validation shows an error dialog and is skipped; reading
                // continues with the next line.
                if (validaCampos()) {
                    insereDados();
                }

                linha = reader.readLine();
            }
        } catch (IOException e) {  //Erro de Input / Output, ou arquivo não encontrado;
            // Tasks inserted before an error stay in their processors.
            JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo + "!", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            System.err.println(e);
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Valida os campos nas caixas de texto; carga e deadline devem ser
     * números positivos e o nome não pode ser vazio.
     *
     * @return true
     *     se os valores forem válidos, false caso contrário
     */
    private boolean validaCampos() {
        try {
            if (!configurou) {
                JOptionPane.showMessageDialog(null, "Configure the number of processors " +
                        "and the algorithms window size ('Configure' button) and select which processor " +
                        "will execute the task before inserting the task!", "Error!", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            // These assignments feed insereDados, which must run right after a true result. A
            // failed check can leave recursos holding the parsed tokens, but nothing reads them
            // then.
            nome = nomeField.getText();
            // Non-numeric text such as "abc" throws NumberFormatException and ends up in the catch
            // below.
            carga = Float.parseFloat(cargaField.getText());
            deadline = Float.parseFloat(deadlineField.getText());
            String recurs = recursosField.getText();

            // An empty resource field leaves recursos null rather than assigning an empty array.
            // insereDados then relies on recursos being null for a task without resources.
            recursos = null;
            if (!recurs.equals("")) {
                // StringTokenizer skips repeated delimiters, so "A  B" yields two resources, not
                // three.
                StringTokenizer tokens = new StringTokenizer(recurs, " ");
                int numTokens = tokens.countTokens();

                recursos = new String[numTokens];

                for (int i = 0; i < numTokens; i++) {
                    recursos[i] = tokens.nextToken();
                }
            }

            // Zero and negative values are refused. For example, load 0 or deadline -1 fails,
            // while load 1 with deadline 4 passes.
            if (!nome.equals("") && (carga > 0) && (deadline > 0)) {
                return true;
            } else {
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
                return false;
            }

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            return false;

        }

    }

    /**
     * Insere os dados capturados das caixas de texto em uma lista de tarefas
     * aperiódicas
     */
    private void insereDados() {
        // Reset for each task, because the string is rebuilt only from the current recursos.
        recursosString = "";
        String processadorSelecionado = (String) processadoresCombo.getSelectedItem();
        // The processor is found by name; the lookup returns null if no processor in
        // processadoresList has the selected name.
        Processador proc = getProcessadorDoComboBox(processadorSelecionado);

        TarefaAperiodica tarTemp = new TarefaAperiodica(nome, carga, deadline, 0, 0);
        if (recursos != null) {
            for (int i = 0; i < recursos.length; i++) {
                if (recursos[i] != null) {
                    // Each resource is uppercased once per use and recorded on both the processor
                    // and the task. For example, "a b" produces recursosString "A B " with a
                    // trailing space.
                    recursosString = recursosString.concat(recursos[i].toUpperCase() + " ");
                    proc.addRecursos(recursos[i].toUpperCase());
                    tarTemp.addRecursos(recursos[i].toUpperCase());
                }
            }
        }
        
        // Floats print with a decimal point, so load 1 and deadline 4 appear as "(Proc=P1,
        // Name=A1, L=1.0, D=4.0, Res=A B )".
        textArea.append("(Proc=" + processadorSelecionado + ", Name=" + nome + ", L=" + carga + ", D=" + deadline + ", Res=" + recursosString + ")\n");
        proc.addTarefa(tarTemp);

        // After the first task, numAperiodicas is 1, so the name field is pre-filled with "A2".
        numAperiodicas++;
        nomeField.setText("A" + (numAperiodicas + 1));
        // Setting inseriu here is what makes the next press of this button run the algorithm
        // instead of opening a file.
        concluirAbrirButton.setEnabled(true);
        concluirAbrirButton.setText("  Finish  ");
        inseriu = true;

        cargaField.setText("");
        deadlineField.setText("");
        recursosField.setText("");
        // Clearing recursos keeps a later insertion from reusing this task's resources if
        // validaCampos is not run before it.
        recursos = null;
    }

    private void configurarAlgoritmo() {
        try {
            // Cancelling the dialog passes null to parseInt, which throws, so cancel and bad input
            // share the same error path.
            numeroDeProcessadores = Integer.parseInt(JOptionPane.showInputDialog("Enter the number of processors:"));
            if (numeroDeProcessadores <= 0) {
                throw new Exception();
            }

            // The list is created before the name dialogs, so the catch can clear a partly filled
            // list.
            processadoresList = new ArrayList<>(numeroDeProcessadores);
            processadoresCombo.removeAllItems();

            for (int i = 0; i < numeroDeProcessadores; i++) {
                // Cancelling this dialog fails the configuration, as getProcessadorDoComboBox
                // compares through proc.getNome().
                String nomeProcessador = JOptionPane.showInputDialog("Enter processor's name " + (i + 1) + ":", "P" + (i + 1));
                if (nomeProcessador == null) {
                    throw new Exception();
                }
                processadoresList.add(new Processador(nomeProcessador));
                processadoresCombo.addItem(nomeProcessador);
            }

            // As in the file format, the window size must be greater than 1.
            janelaDeMiopia = Integer.parseInt(JOptionPane.showInputDialog("Enter Miopic's windows's size:"));
            if (janelaDeMiopia <= 1) {
                throw new Exception();
            }

            miopeAlg.setTamanhoDaJanela(janelaDeMiopia);

            // The flag is set only after every value is accepted. This method runs only while
            // configurou is false, so any failure leaves the button reading Configure.
            configurou = true;

            inserirConfigurarButton.setText("    Insert    ");
            processadoresCombo.setEnabled(true);
            nomeField.setEnabled(true);
            nomeField.setText("A1");
            cargaField.setEnabled(true);
            deadlineField.setEnabled(true);
            recursosField.setEnabled(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error!", JOptionPane.ERROR_MESSAGE);
            // The null check covers a failure on the count, before the first list exists.
            if (processadoresList != null) {
                processadoresList.clear();
            }
            processadoresCombo.removeAllItems();
        }
    }

    /**
     * Returns the first processor whose name equals the combo box text, or null if none matches.
     * Duplicate names resolve to the earliest entry in list order.
     */
    private Processador getProcessadorDoComboBox(String nomeProcessador) {
        for (Processador proc : processadoresList) {
            if (proc.getNome().equals(nomeProcessador)) {
                return proc;
            }
        }

        return null;
    }
}
