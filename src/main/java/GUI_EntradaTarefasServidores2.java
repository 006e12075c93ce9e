/*
 * Collects the input for a server-based scheduling exercise inside a Swing internal frame: the
 * server's load and period, periodic tasks, aperiodic tasks, their occurrence instants and one run
 * option. The constructor picks the server algorithm object from the name it is given, builds the
 * widgets, lays them out in montarGUI, and then blocks on configurarServidor's dialogs, so the
 * server load is set before any periodic task is checked. Each periodic task is kept only if
 * verificarTemposDeFolga, run over all tasks so far, still leaves slack of at least the server
 * load. Accepted entries are echoed to the log area, and aperiodic names feed the occurrence
 * panel's combo box.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import se.datadosen.component.RiverLayout;

public class GUI_EntradaTarefasServidores2 extends JInternalFrame implements ActionListener {

    /**
     * The constructor creates only one of these two algorithm objects, chosen by the name passed
     * in; the other stays null.
     */
    ALG_ServidorDeferencia servidorDeferenciaAlg;
    ALG_ServidorEsporadico servidorEsporadicoAlg;
    ArrayList<TarefaPeriodica> tarefasPeriodicasList;
    ArrayList<TarefaAperiodica> tarefasAperiodicasList;
    String algoritmo;
    /**
     * True only when the constructor was given exactly "Deferrable Server"; any other name selects
     * the sporadic server.
     */
    boolean deferencia;
    /**
     * Next number used to name a task automatically, so the first task is P1 or A1; it advances
     * only when a task is accepted.
     */
    int numPeriodicas;
    int numAperiodicas;
    /**
     * Set by configurarServidor; it is the minimum slack a periodic task set must leave for a new
     * periodic task to be accepted.
     */
    float cargaServidor;
    float periodoServidor;
    /**
     * Largest period among accepted periodic tasks; -1 before any task is accepted, so the first
     * task's period always replaces it.
     */
    float maiorPeriodo;
    Container container;
    JTextField nomePeriodicaTF,
            cargaPeriodicaTF,
            periodoPeriodicaTF,
            chegadaPeriodicaTF,
            nomeAperiodicaTF,
            cargaAperiodicaTF,
            deadlineAperiodicaTF,
            instanteOcorrAperiodica;
    JLabel nomePeriodicaLabel,
            cargaPeriodicaLabel,
            periodoPeriodicaLabel,
            chegadaPeriodicaLabel,
            nomeAperiodicaLabel,
            cargaAperiodicaLabel,
            deadlineAperiodicaLabel,
            instanteOcorrAperiodicaLabel,
            tarefaAperiodicaLabel;
    JButton inserirPeriodica,
            inserirAperiodica,
            inserirOcorrencia,
            inserirServidor,
            finalizar,
            cancelar;
    JComboBox tarefasAperiodicas;
    JCheckBox variacao;
    JRadioButton plotar,
            analisarFinal,
            analisarPontual,
            modoTeste,
            modoAprendizado;
    JTextArea saidaTextArea;
    JScrollPane saidaScrollPane;
    JPanel periodicasPanel,
            aperiodicasPanel,
            ocorrenciasPanel,
            opcoesPanel;
    ButtonGroup grupoOpcoes;

    public GUI_EntradaTarefasServidores2(String alg) {
        // The flags make the frame closable and maximizable but not resizable, leaving its size to
        // pack() in montarGUI.
        super("Task input - " + alg, false, true, true);
        algoritmo = alg;
        if (algoritmo.equals("Deferrable Server")) {
            servidorDeferenciaAlg = new ALG_ServidorDeferencia();
            deferencia = true;
        } else {
            servidorEsporadicoAlg = new ALG_ServidorEsporadico();
            deferencia = false;
        }
        numPeriodicas = 1;
        maiorPeriodo = -1;
        numAperiodicas = 1;
        tarefasPeriodicasList = new ArrayList<TarefaPeriodica>();
        tarefasAperiodicasList = new ArrayList<TarefaAperiodica>();

        container = getContentPane();

        saidaTextArea = new JTextArea(5, 20);
        // The log is output only, so it is kept out of the focus cycle.
        saidaTextArea.setFocusable(false);
        saidaScrollPane = new JScrollPane(saidaTextArea);
        saidaScrollPane.setVisible(true);

        nomePeriodicaTF = new JTextField("P1", 6);
        nomePeriodicaTF.addActionListener(this);
        // The name field is read-only and filled from the counter, so names follow the P1, P2, ...
        // sequence without user edits.
        nomePeriodicaTF.setEditable(false);
        cargaPeriodicaTF = new JTextField("", 6);
        cargaPeriodicaTF.addActionListener(this);

        periodoPeriodicaTF = new JTextField("", 6);
        periodoPeriodicaTF.addActionListener(this);
        chegadaPeriodicaTF = new JTextField("", 6);
        chegadaPeriodicaTF.addActionListener(this);
        nomeAperiodicaTF = new JTextField("A1", 6);
        nomeAperiodicaTF.addActionListener(this);
        nomeAperiodicaTF.setEditable(false);
        cargaAperiodicaTF = new JTextField("", 6);
        cargaAperiodicaTF.addActionListener(this);
        deadlineAperiodicaTF = new JTextField("", 6);
        deadlineAperiodicaTF.addActionListener(this);
        instanteOcorrAperiodica = new JTextField("", 6);
        instanteOcorrAperiodica.addActionListener(this);
        inserirPeriodica = new JButton("Insert");
        inserirPeriodica.addActionListener(this);
        inserirAperiodica = new JButton("Insert");
        inserirAperiodica.addActionListener(this);
        inserirOcorrencia = new JButton("Insert");
        inserirOcorrencia.addActionListener(this);
        finalizar = new JButton("Finish");
        finalizar.addActionListener(this);
        cancelar = new JButton("Cancel");
        cancelar.addActionListener(this);
        variacao = new JCheckBox("With load variation");
        variacao.setSelected(false);
        variacao.addActionListener(this);
        plotar = new JRadioButton("Graph plotting");
        plotar.setSelected(true);
        plotar.addActionListener(this);
        analisarFinal = new JRadioButton("Termination analysis");
        analisarFinal.addActionListener(this);
        analisarPontual = new JRadioButton("Point-to-point analysis");
        analisarPontual.addActionListener(this);
        modoTeste = new JRadioButton("Quizz Mode");
        modoTeste.addActionListener(this);
        modoAprendizado = new JRadioButton("Practice Mode");
        modoAprendizado.addActionListener(this);
        // Grouping the five radio buttons lets only one run option be selected at a time; graph
        // plotting starts selected.
        grupoOpcoes = new ButtonGroup();
        grupoOpcoes.add(plotar);
        grupoOpcoes.add(analisarFinal);
        grupoOpcoes.add(analisarPontual);
        grupoOpcoes.add(modoTeste);
        grupoOpcoes.add(modoAprendizado);

        nomePeriodicaLabel = new JLabel("Name");
        cargaPeriodicaLabel = new JLabel("Load");
        periodoPeriodicaLabel = new JLabel("Period");
        chegadaPeriodicaLabel = new JLabel("Arrival");
        nomeAperiodicaLabel = new JLabel("Name");
        cargaAperiodicaLabel = new JLabel("Load");
        deadlineAperiodicaLabel = new JLabel("Deadline");
        instanteOcorrAperiodicaLabel = new JLabel("Instant of occurr.");
        tarefaAperiodicaLabel = new JLabel("Aperiodic Task");
        tarefasAperiodicas = new JComboBox();
        tarefasAperiodicas.setPreferredSize(new Dimension(70, 20));
        tarefasAperiodicas.addActionListener(this);

        periodicasPanel = new JPanel();
        aperiodicasPanel = new JPanel();
        opcoesPanel = new JPanel();
        ocorrenciasPanel = new JPanel();

        // Layout must run after every widget and panel above is created, since montarGUI adds them
        // to the panels.
        montarGUI();

        // Called last because it shows modal dialogs and writes the server values into the log
        // area, which must already exist.
        configurarServidor();
    }

    /**
     * Lays out four panels with RiverLayout, where "br" starts a new row and "tab" aligns a
     * component to the next tab stop, then places them with a GridBagLayout in two rows.
     */
    public void montarGUI() {
        // Painel das tarefas periódicas.
        periodicasPanel.setLayout(new RiverLayout(5, 5));
        periodicasPanel.add(nomePeriodicaTF);
        periodicasPanel.add("tab", nomePeriodicaLabel);
        periodicasPanel.add("br", cargaPeriodicaTF);
        periodicasPanel.add("tab", cargaPeriodicaLabel);
        periodicasPanel.add("br", periodoPeriodicaTF);
        periodicasPanel.add("tab", periodoPeriodicaLabel);
        periodicasPanel.add("br", chegadaPeriodicaTF);
        periodicasPanel.add("tab", chegadaPeriodicaLabel);
        periodicasPanel.add("br", inserirPeriodica);
        periodicasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Periodics"));
        // Painel das tarefas aperiódicas.
        aperiodicasPanel.setLayout(new RiverLayout(5, 5));
        aperiodicasPanel.add(nomeAperiodicaTF);
        aperiodicasPanel.add("tab", nomeAperiodicaLabel);
        aperiodicasPanel.add("br", cargaAperiodicaTF);
        aperiodicasPanel.add("tab", cargaAperiodicaLabel);
        aperiodicasPanel.add("br", deadlineAperiodicaTF);
        aperiodicasPanel.add("tab", deadlineAperiodicaLabel);
        aperiodicasPanel.add("br", inserirAperiodica);
        aperiodicasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Aperiodics"));

        // Painel das opções.
        opcoesPanel.setLayout(new RiverLayout(5, 5));
        opcoesPanel.add(plotar);
        opcoesPanel.add("br", analisarFinal);
        opcoesPanel.add("br", analisarPontual);
        opcoesPanel.add("br", modoTeste);
        opcoesPanel.add("br", modoAprendizado);
        opcoesPanel.add("br", finalizar);
        opcoesPanel.add("tab", cancelar);
        opcoesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
        // Painel das ocorrências.
        ocorrenciasPanel.setLayout(new RiverLayout(5, 5));
        ocorrenciasPanel.add(tarefasAperiodicas);
        ocorrenciasPanel.add("tab", tarefaAperiodicaLabel);
        ocorrenciasPanel.add("br", instanteOcorrAperiodica);
        ocorrenciasPanel.add("tab", instanteOcorrAperiodicaLabel);
        ocorrenciasPanel.add("br ", inserirOcorrencia);
        ocorrenciasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Aperiodic occurrence"));
        // Painel da saída (log textual da seção).
        saidaScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Section's Log"));
        // Montando a GUI.
        GridBagConstraints cons = new GridBagConstraints();
        GridBagLayout layout = new GridBagLayout();
        container.setLayout(layout);
        // BOTH lets each panel stretch to fill its grid cell, so panels in the same row or column
        // line up.
        cons.fill = GridBagConstraints.BOTH;
        cons.insets = new Insets(5, 5, 5, 5);
        // Primeira linha da GUI (paineis de entrada de tarefas).
        cons.gridx = 0;
        cons.gridy = 0;
        container.add(periodicasPanel, cons);
        cons.gridx = 1;
        container.add(aperiodicasPanel, cons);
        cons.gridx = 2;
        container.add(ocorrenciasPanel, cons);
        // Segunda linha da GUI (painéis de saída e de opções).
        cons.gridx = 0;
        cons.gridy = 1;
        cons.gridheight = 1;
        // The log spans columns 0 and 1, under the periodic and aperiodic panels, leaving column 2
        // for the options panel under the occurrence panel.
        cons.gridwidth = 2;
        container.add(saidaScrollPane, cons);
        cons.gridheight = 1;
        cons.gridwidth = 1;
        cons.gridx = 2;
        container.add(opcoesPanel, cons);
        // Sizes the frame to the preferred sizes of the laid-out panels.
        pack();
    }

    /**
     * Validates the periodic fields, adds the task on trial, and keeps it only if the slack check
     * still leaves room for the server load.
     */
    public void inserirTarefaPeriodica() {


        if (nomePeriodicaTF.getText().equals("")
                || cargaPeriodicaTF.getText().equals("")
                || periodoPeriodicaTF.getText().equals("")
                || chegadaPeriodicaTF.getText().equals("")) {
            saidaTextArea.append("Empty fields");
            JOptionPane.showMessageDialog(null, "Empty fields\n");
        } else {
            String nomeP = nomePeriodicaTF.getText();
            float cargaP = Float.parseFloat(cargaPeriodicaTF.getText());
            float periodoP = Float.parseFloat(periodoPeriodicaTF.getText());
            float chegadaP = Float.parseFloat(chegadaPeriodicaTF.getText());
            
            // A load equal to the period passes; only a load strictly larger than the period, or
            // any negative value, is rejected.
            if (cargaP < 0 || periodoP < 0 || chegadaP < 0 ||(cargaP > periodoP)) {
                saidaTextArea.append("Invalid Values\n");
                JOptionPane.showMessageDialog(null, "Invalid Values");
            } else {
                // The slack check runs over the largest period of the set including the new task;
                // with maiorPeriodo 20, a new period of 8 keeps 20 and a new period of 30 gives
                // 30.
                float periodoTeste = maiorPeriodo;
                if (periodoP > maiorPeriodo) {
                    periodoTeste = periodoP;
                }
                TarefaPeriodica tarefaTemp = new TarefaPeriodica(nomeP, cargaP, periodoP, chegadaP);
                // The task is added before the check so verificarTemposDeFolga sees the full
                // candidate set.
                tarefasPeriodicasList.add(tarefaTemp);
                float folgas = verificarTemposDeFolga(tarefasPeriodicasList, periodoTeste);
                // Testando se o servidor pode ser executado.
                if (folgas >= cargaServidor) {
                    // The larger period is committed only on acceptance, so a rejected task with a
                    // long period does not widen later checks.
                    maiorPeriodo = periodoTeste;
                    saidaTextArea.append("(" + nomeP + ", L=" + cargaP + ", P=" + periodoP + ", Ch=" + chegadaP + ")\n");

                    numPeriodicas++;
                    nomePeriodicaTF.setText("P" + numPeriodicas);
                } else {
                    // Takes back the tentatively added task so the list again holds only accepted
                    // tasks.
                    tarefasPeriodicasList.remove(tarefaTemp);

                    saidaTextArea.append("Reduce the number of periodic tasks or their loads");
                    JOptionPane.showMessageDialog(null, "Server cannot be executed. Reduce the number of periodic tasks or their loads");
                    saidaTextArea.append("This task was not inserted");
                }
            }
        }
        // Load, period and arrival are cleared on every path, including rejections; the name field
        // keeps the next generated name.
        cargaPeriodicaTF.setText("");
        periodoPeriodicaTF.setText("");
        chegadaPeriodicaTF.setText("");
    }

    /**
     * Validates and records an aperiodic task; unlike periodic tasks, no slack check is made here.
     */
    public void inserirTarefaAperiodica() {
        if (nomeAperiodicaTF.getText().equals("")
                || cargaAperiodicaTF.getText().equals("")
                || deadlineAperiodicaTF.getText().equals("")) {
            saidaTextArea.append("Empty fields");
            JOptionPane.showMessageDialog(null, "Empty fields\n");

        } else {
            String nomeA = nomeAperiodicaTF.getText();
            float cargaA = Float.parseFloat(cargaAperiodicaTF.getText());
            float deadA = Float.parseFloat(deadlineAperiodicaTF.getText());

            // The deadline must be at least the load; for example load 3 with deadline 2 is
            // rejected, while load 3 with deadline 3 is accepted.
            if (cargaA < 0 || deadA < 0 || deadA < cargaA) {
                saidaTextArea.append("Invalid Values\n");
                JOptionPane.showMessageDialog(null, "Invalid Values");

            } else {
                TarefaAperiodica tarefaA = new TarefaAperiodica(nomeA, cargaA, deadA, 0, 0);
                tarefasAperiodicasList.add(tarefaA);

                saidaTextArea.append("(" + nomeA + ", L=" + cargaA + ", D=" + deadA + ") A\n");

                numAperiodicas++;
                nomeAperiodicaTF.setText("A" + numAperiodicas);
                // The name goes into the combo box so the occurrence panel can offer only
                // aperiodic tasks that were accepted.
                tarefasAperiodicas.addItem(nomeA);
            }
        }
        cargaAperiodicaTF.setText("");
        deadlineAperiodicaTF.setText("");
    }

    /**
     * Reads the occurrence instant, parsing it only when the field has text, and reads the
     * aperiodic task selected in the combo box.
     */
    public void inserirOcorrenciaDasAperiodicas() {
        float instante;
        if (instanteOcorrAperiodica.getText().equals("")) {
            saidaTextArea.append("Empty Field");
            JOptionPane.showMessageDialog(null, "Empty field\n");

        } else {
            instante = Float.parseFloat(instanteOcorrAperiodica.getText());
        }

        String aperiodicaEscolhida = tarefasAperiodicas.getSelectedItem().toString();
    }

    /**
     * Prompts with modal dialogs until the server load and period are valid, then writes both to
     * the log.
     */
    public void configurarServidor() {
        try {
            // Leitura e análise da carga do servidor
            boolean ok = false;
            while (!ok) {
                cargaServidor = Float.parseFloat(JOptionPane.showInputDialog(
                        "Enter with Server's load"));
                // Zero and negative loads are refused and the prompt repeats.
                if (cargaServidor > 0) {
                    ok = true;
                } else {
                    JOptionPane.showMessageDialog(null, "Wrong server's load");
                }
            }
            // Leitura e análise do período do servidor
            boolean ok1 = false;
            while (!ok1) {
                periodoServidor = Float.parseFloat(JOptionPane.showInputDialog(
                        "Enter with Server's period"));
                // The period must exceed the load; with load 3, a period of 3 shows "Period must
                // be greater than load" and asks again, as does a period of 0.
                if (periodoServidor > 0 && periodoServidor > cargaServidor) {
                    ok1 = true;
                } else {
                    if (periodoServidor < 0) {
                        JOptionPane.showMessageDialog(null, "Wrong Server's period");
                    } else if (periodoServidor <= cargaServidor) {
                        JOptionPane.showMessageDialog(null, "Period must be greater than load");
                    }
                }
            }
            // These log lines are reached only when both loops finish without an exception.
            saidaTextArea.append("Server's Load = " + cargaServidor + "\n");
            saidaTextArea.append("Server's Period = " + periodoServidor + "\n");

        } catch (Exception ex) {
            //Leitura de dados sem sucesso
            JOptionPane.showMessageDialog(
                    null,
                    "Wrong data, try again!",
                    "Error!",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds a new rate-monotonic analysis over the given horizon for each call, so no state
     * carries over between insertions, adds every task in list order, and returns the slack time
     * it reports.
     */
    private float verificarTemposDeFolga(ArrayList<TarefaPeriodica> listaDeTarefas, float periodo) {
        ALG_TaxaMonotonicaBasico taxaMonotonicaInicial = new ALG_TaxaMonotonicaBasico(periodo);
        Iterator it = listaDeTarefas.iterator();
        TarefaPeriodica tarTemp;
        while (it.hasNext()) {
            tarTemp = (TarefaPeriodica) it.next();
            taxaMonotonicaInicial.inserirTarefa(tarTemp);

        }
        return (taxaMonotonicaInicial.getTempoDeFolgas());
    }

    /**
     * Only the Cancel button is acted on here; closing the internal frame through setClosed(true)
     * can be vetoed by a listener, which raises the caught exception.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelar) {
            try {
                this.setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        }
    }
}
