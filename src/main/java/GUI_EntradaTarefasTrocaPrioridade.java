/*
 * Collects a real-time task set with semaphore-guarded critical sections, typed into the form or
 * read from a text file, and then runs an ALG_TrocaPrioridade scheduler on it and opens one result
 * window. Semaphores go to listaSemaforos and to the algorithm as soon as they are created. Tasks
 * are checked, then stored both in listaDeTarefas and, as TarefaParaComparacao copies, in tarefas.
 * Critical sections are checked against their task's load and earlier sections before being
 * attached to the TarefaComSemaforo itself. Finish must come last: it builds each task's section
 * registry, hands the tasks over, runs comecar() and only then reads results for the chosen view.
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

public class GUI_EntradaTarefasTrocaPrioridade extends javax.swing.JInternalFrame {

    /**
     * Counter for the next default task name. It already points one past the name shown in
     * tfNomeTarefa, because every use post-increments it.
     */
    int numPeriodicas;
    /**
     * Same post-increment counter as numPeriodicas, used for the default "S" names in
     * tfNomeSemaforo.
     */
    int numSemaforos;
    /**
     * Tasks that are handed to the algorithm only when Finish is pressed. Sections are attached to
     * these objects directly, so they carry all critical-section data.
     */
    ArrayList<TarefaComSemaforo> listaDeTarefas;
    /**
     * Every registered semaphore in insertion order. procuraSemaforo and getNomesSemaforos read
     * it, and Finish refuses to run while it is empty.
     */
    ArrayList<Semaforo> listaSemaforos;
    /**
     * Filled at the same moments as listaDeTarefas, with name, arrival and load only. It is passed
     * unchanged to the practice and quiz windows.
     */
    ArrayList<TarefaParaComparacao> tarefas = new ArrayList<>();

    /**
     * Receives semaphores immediately on creation but tasks only at Finish. Its getters are read
     * only after comecar() has run.
     */
    ALG_TrocaPrioridade trocaPrioridadeAlg;
    /**
     * Makes the four output-mode radio buttons mutually exclusive, so at most one branch of
     * Finish's view selection can open a window.
     */
    private final ButtonGroup radioGroup;

    private JButton btOpenFile, btCancelar, btFinalizar, btInserirSemaforo, btInserirSemaforoNaTarefa, btInserirTarefa;
    private JComboBox cbNomeSemaforoUsado, cbNomeTarefaSemaforo;
    private JLabel jLabel1, jLabel10, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9;
    private JPanel jPanel1, jPanel2, jPanel3, jPanel4, jPanel5, jPanel6;
    private JScrollPane jScrollPane1;

    private JRadioButton rbAnalisarNoFinal, rbModoAprendizado, rbModoTeste, rbPlotarGrafico;
    private JTextArea taSaidaTexto;
    private JTextField tfCRC, tfCarga, tfChegada, tfIRC, tfNomeSemaforo, tfNomeTarefa, tfPeriodo, tfPrioridade;

    /**
     * Construtor padrão
     */
    public GUI_EntradaTarefasTrocaPrioridade() {
        // The components must exist before the lines below set text on them and group the radio
        // buttons.
        initComponents();
        // Runs after initComponents, so this replaces the longer title set there.
        setTitle("Priority Exchange");
        trocaPrioridadeAlg = new ALG_TrocaPrioridade();
        listaDeTarefas = new ArrayList<>();
        listaSemaforos = new ArrayList<>();
        numPeriodicas = 1;
        // Shows T1 and leaves the counter at 2, so the next inserted task is offered as T2.
        tfNomeTarefa.setText("T" + numPeriodicas++);
        numSemaforos = 1;
        // Shows S1 and leaves the semaphore counter at 2.
        tfNomeSemaforo.setText("S" + numSemaforos++);
        radioGroup = new ButtonGroup();
        radioGroup.add(rbAnalisarNoFinal);
        radioGroup.add(rbModoAprendizado);
        radioGroup.add(rbModoTeste);
        radioGroup.add(rbPlotarGrafico);
        // Graph plotting is the default output mode if the user never touches the options.
        rbPlotarGrafico.setSelected(true);
    }

    /**
     * Stores a task without checking it; callers run verificaEntradaTarefa first.
     * TarefaComSemaforo takes period before arrival, unlike this method's parameter order. The
     * task name is also added to the section combo box, which is how sections can later target it.
     * Afterwards the next default name is offered whether or not the user had typed a custom one.
     */
    public void insereDadosTarefa(String nomeTarefa, float cargaTarefa, float chegadaTarefa, int prioridade, float periodo) {
        TarefaComSemaforo tarefa = new TarefaComSemaforo(nomeTarefa, cargaTarefa, periodo, chegadaTarefa, prioridade);
        listaDeTarefas.add(tarefa);
        taSaidaTexto.append("(" + nomeTarefa + ", L=" + cargaTarefa + ", Arr=" + chegadaTarefa + ", Pri=" + prioridade + ", P=" + periodo + ")\n");
        cbNomeTarefaSemaforo.addItem(nomeTarefa);
        // The name field is set before limpaCamposTarefa runs, and that method leaves the name
        // field alone, so the new default survives the clearing.
        tfNomeTarefa.setText("T" + numPeriodicas++);
        limpaCamposTarefa();
    }

    /**
     * Accepts zero load and zero arrival but requires priority and period strictly positive, with
     * load no larger than period. For example, load 2 with period 5 passes, while load 6 with
     * period 5 fails. Priority arrives widened from int to float.
     */
    public boolean verificaEntradaTarefa(float carga, float chegada, float prioridade, float periodo) {
        if (carga >= 0 && chegada >= 0 && prioridade > 0 && periodo > 0 && (periodo >= carga)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear scan that does not stop at the first hit, so with a repeated name the last registered
     * semaphore is returned. The result is null when no name matches.
     */
    public Semaforo procuraSemaforo(String nome) {
        Semaforo procurado = null;
        Iterator ite = listaSemaforos.iterator();
        while (ite.hasNext()) {
            Semaforo aux = (Semaforo) ite.next();
            // compareTo returning zero means the strings are exactly equal, including case and any
            // surrounding spaces.
            if (aux.getNomeSemaforo().compareTo(nome) == 0) {
                procurado = aux;
            }
        }
        return procurado;
    }

    /**
     * Validates a new critical section with load crc starting at offset irc against the task's own
     * load and the sections it already has. It shows a dialog for the first rule that fails and
     * returns false. An empty section list passes once the basic bounds hold.
     */
    public boolean verificaEntradaSemaforoDaTarefa(float crc, float irc, TarefaComSemaforo tarefa) {
        float cargaAcumulada, ircExistente, crcExistente;
        // A section must have positive load; its start may be zero.
        if (crc <= 0 || irc < 0) {
            JOptionPane.showMessageDialog(null, "Invalid negative values");
            return false;
        }
        if (crc > tarefa.getCarga()) {
            JOptionPane.showMessageDialog(null, "Load inside CS can't be greater than task's load");
            return false;
        }
        // The section must end within the task's load. With load 5, a section of crc 2 starting at
        // irc 4 would end at 6 and is rejected.
        if ((crc + irc) > tarefa.getCarga()) {
            JOptionPane.showMessageDialog(null, "Error: inserted CS is greater than task ");
            return false;
        } else {
            //Verifica se a soma das cargas não ultrapassa a carga
            ArrayList<EstruturaSemaforo> lis = tarefa.getSemaforosUsados();
            Iterator i = lis.iterator();
            cargaAcumulada = 0;
            boolean retorno = true;
            while (i.hasNext()) {
                EstruturaSemaforo estruTemp = (EstruturaSemaforo) i.next();
                ircExistente = estruTemp.getIRC();
                crcExistente = estruTemp.getCRC();
                // The running total grows one existing section at a time, so the check below
                // compares the new crc with the sum of the sections seen so far. For example, with
                // load 5 and existing CRCs 2 and 2, a new crc 2 gives 4 after the first pass,
                // which is fine, and 6 after the second, which is rejected.
                cargaAcumulada = cargaAcumulada + crcExistente;
                if (crc + cargaAcumulada > tarefa.getCarga() || cargaAcumulada > tarefa.getCarga()) {
                    JOptionPane.showMessageDialog(null, "Error: sum of CSs are greater than task's load ");
                    retorno = false;
                    break;
                }
                // Start and end instants are compared with exact float equality, so only identical
                // values count as a clash; partially overlapping sections are not caught by these
                // two tests.
                if (irc == ircExistente) {
                    JOptionPane.showMessageDialog(null, "Error: two CS cannot start at the same instant in a given task!");
                    retorno = false;
                    break;
                }
                if (irc + crc == ircExistente + crcExistente) {
                    JOptionPane.showMessageDialog(null, "Error: two CS cannot finish at the same instant in a given task");
                    retorno = false;
                    break;
                }
            }
            return retorno;
        }
    }

    /**
     * Leaves tfNomeTarefa untouched so the default name prepared by insereDadosTarefa is kept.
     */
    public void limpaCamposTarefa() {
        tfCarga.setText("");
        tfChegada.setText("");
        tfPrioridade.setText("");
        tfPeriodo.setText("");
    }

    public void limpaCamposRC() {
        tfCRC.setText("");
        tfIRC.setText("");
    }

    /**
     * Registers each distinct semaphore name of the task once with addRegistroDeExecucaoDaRC. A
     * task with no sections gets nothing. With several sections, the order is that of each name's
     * last occurrence in the section list.
     */
    public void inicializaRegistrosRC(TarefaComSemaforo tarefa) {
        ArrayList<EstruturaSemaforo> semaforosEntrada = tarefa.getSemaforosUsados();
        //se não está vazio, verifica a quantidade de semaforos
        if (!semaforosEntrada.isEmpty()) {
            //se só tem um elemento, adiciona no registro
            if (semaforosEntrada.size() == 1) {
                tarefa.addRegistroDeExecucaoDaRC(semaforosEntrada.get(0).getNomeSemaforo());
            } else {
                //se tem mais de um semaforo
                ArrayList<String> nomes = new ArrayList<>(semaforosEntrada.size());
                //em uma lista com os nomes - as strings
                Iterator<EstruturaSemaforo> iterador = semaforosEntrada.iterator();
                while (iterador.hasNext()) {
                    nomes.add(iterador.next().getNomeSemaforo());
                }
                //buscar por repetidos - usando iterador para
                //remover e atualizar o iterador
                Iterator<String> itera = nomes.iterator();
                while (itera.hasNext()) {
                    String nomeSemaforo = itera.next();
                    itera.remove();
                    if (!nomes.contains(nomeSemaforo)) {
                        tarefa.addRegistroDeExecucaoDaRC(nomeSemaforo);
                    }
                }
            }
        }
    }

    /**
     * Semaphore names in registration order, passed to the graph window at Finish.
     */
    private ArrayList<String> getNomesSemaforos() {
        ArrayList<String> nomes = new ArrayList<>();
        Iterator itex = listaSemaforos.iterator();
        while (itex.hasNext()) {
            Semaforo semTempo = (Semaforo) itex.next();
            nomes.add(semTempo.getNomeSemaforo());
        }
        return nomes;
    }

    /**
     * Returns the first task whose name equals nome exactly, or null. Both the form handler and
     * the file reader depend on that null to report a section aimed at an unknown task.
     */
    public TarefaComSemaforo retornaTarefa(String nome) {
        TarefaComSemaforo retorno = null;
        //Procura tarefa em tarefas pelo get Nome. Use Iterator
        Iterator it = listaDeTarefas.iterator();
        while (it.hasNext()) {
            TarefaComSemaforo tar = (TarefaComSemaforo) it.next();
            if (nome.equals(tar.getNome())) {
                retorno = tar;
                break;
            }
        }
        return retorno;
    }

    /**
     * Returns false for a task not marked as using semaphores, and also for a marked task whose
     * section list is empty, since none of the size branches match. One section is always
     * accepted. Two are accepted unless EstruturaSemaforo.equals reports them equal.
     */
    public boolean verificarEntradaRC(TarefaComSemaforo tarefa) {
        boolean retorno = false;
        if (tarefa.getTemSemaforo() != false) {
            ArrayList<EstruturaSemaforo> listaRC = tarefa.getSemaforosUsados();
            if (listaRC.size() == 1) {
                retorno = true;
            }
            if (listaRC.size() == 2) {
                if (listaRC.get(0).equals(listaRC.get(1))) {
                    retorno = false;
                } else {
                    retorno = true;
                }
            }
            if (listaRC.size() > 2) {
                // Sorts the list obtained from getSemaforosUsados in place by entry time (IRC), so
                // later readers of that list see the sorted order.
                Collections.sort(listaRC, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        EstruturaSemaforo t1 = (EstruturaSemaforo) o1;
                        EstruturaSemaforo t2 = (EstruturaSemaforo) o2;
                        return t1.getIRC() < t2.getIRC() ? -1 : 1;
                    }
                });
                EstruturaSemaforo[] vetor = new EstruturaSemaforo[listaRC.size()];
                int r = 0;
                Iterator itc = listaRC.iterator();
                while (itc.hasNext()) {
                    EstruturaSemaforo temp = (EstruturaSemaforo) itc.next();
                    vetor[r] = temp;
                    r++;
                }
                retorno = true;
                // Looks at every run of three consecutive sections in start order. When the first
                // and third use the same semaphore, the three must be back to back. For example,
                // S1 at 0 for 2, S2 at 2 for 1 and S1 at 3 pass. Each matching run overwrites
                // retorno, so the last such run decides, and a list with no matching run stays
                // true.
                for (int indice = 0; indice < vetor.length - 2; indice++) {
                    if (vetor[indice].getNomeSemaforo().equals(vetor[indice + 2].getNomeSemaforo())) {
                        float fimFirstRC = vetor[indice].getIRC() + vetor[indice].getCRC();
                        float fimSecondRC = vetor[indice + 1].getIRC() + vetor[indice + 1].getCRC();
                        if (vetor[indice + 1].getIRC() == fimFirstRC && vetor[indice + 2].getIRC() == fimSecondRC) {
                            retorno = true;
                        } else {
                            retorno = false;
                        }
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * Builds the form: task fields on the upper left, semaphore creation and the
     * Open/Finish/Cancel bar below them, and section entry, output options and the log area on the
     * right.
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
        cbNomeTarefaSemaforo = new JComboBox<>();
        jLabel5 = new JLabel();
        cbNomeSemaforoUsado = new JComboBox<>();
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

        // Replaced by the constructor's setTitle once this method returns.
        setTitle("Task input - Priority Exchange");

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Task"));

        jLabel1.setText("Task");

        jLabel2.setText("Arrival");

        jLabel3.setText("Task load");

        btInserirTarefa.setText("Insert Task");
        // Every button listener only forwards to a private handler below, so the behaviour lives
        // in those handlers, not in this layout code.
        btInserirTarefa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_EntradaTarefasTrocaPrioridade.this.btInserirTarefaActionPerformed(evt);
            }
        });

        jLabel9.setText("Priority");

        // Pressing Enter in the period field reaches a handler with an empty body, so it does not
        // insert the task.
        tfPeriodo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_EntradaTarefasTrocaPrioridade.this.tfPeriodoActionPerformed(evt);
            }
        });

        jLabel10.setText("Period");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tfNomeTarefa, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfChegada, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfCarga, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfPrioridade, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfPeriodo, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfNomeTarefa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfChegada, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfCarga, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfPrioridade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfPeriodo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btInserirTarefa)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Semaphores"));

        jLabel4.setText("Semaphore");

        btInserirSemaforo.setText("Insert Semaphore");
        btInserirSemaforo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_EntradaTarefasTrocaPrioridade.this.btInserirSemaforoActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(btInserirSemaforo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addComponent(tfNomeSemaforo, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel4)))
                .addContainerGap(58, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfNomeSemaforo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                GUI_EntradaTarefasTrocaPrioridade.this.btInserirSemaforoNaTarefaActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbNomeTarefaSemaforo, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbNomeSemaforoUsado, 0, 71, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addGap(43, 43, 43))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(tfCRC, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                        .addGap(5, 5, 5)
                        .addComponent(jLabel7))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(tfIRC, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8))
                    .addComponent(btInserirSemaforoNaTarefa, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbNomeTarefaSemaforo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbNomeSemaforoUsado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfCRC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfIRC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btInserirSemaforoNaTarefa)
                .addContainerGap(17, Short.MAX_VALUE))
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));

        rbPlotarGrafico.setText("Graph plotting");

        rbAnalisarNoFinal.setText("Statistics");

        rbModoAprendizado.setText("Practice Mode");

        rbModoTeste.setText("Quizz Mode");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbPlotarGrafico)
                    .addComponent(rbAnalisarNoFinal)
                    .addComponent(rbModoAprendizado)
                    .addComponent(rbModoTeste))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(rbPlotarGrafico)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbAnalisarNoFinal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbModoAprendizado)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbModoTeste)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createEtchedBorder());

        btOpenFile.setText("Open File");
        btOpenFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_EntradaTarefasTrocaPrioridade.this.btOpenFileActionPerformed(evt);
            }
        });

        btFinalizar.setText("Finish");
        btFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_EntradaTarefasTrocaPrioridade.this.btFinalizarActionPerformed(evt);
            }
        });

        btCancelar.setText("Cancel");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_EntradaTarefasTrocaPrioridade.this.btCancelarActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btOpenFile)
                    .addComponent(btFinalizar)
                    .addComponent(btCancelar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Registry"));

        // The log area is the only record shown to the user of tasks, semaphores and sections
        // accepted so far.
        taSaidaTexto.setColumns(20);
        taSaidaTexto.setRows(5);
        jScrollPane1.setViewportView(taSaidaTexto);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The top-level layout stacks panels 1, 2 and 4 in the left column and puts panel 3 beside
        // panel 5, above the log panel 6, on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes computed by the group layouts above.
        pack();
    }

    private void btInserirTarefaActionPerformed(ActionEvent evt) {
        // The priority field is not part of this emptiness test; left empty, it fails in parseInt
        // below and gets the generic invalid-input message instead.
        if (!tfNomeTarefa.getText().isEmpty() && !tfCarga.getText().isEmpty() && !tfChegada.getText().isEmpty() && !tfPeriodo.getText().isEmpty()) {
            String nomeTarefa = tfNomeTarefa.getText();
            float carga, chegada, periodo;
            int prioridade;
            // Priority is parsed as an integer, so input such as "1.5" is invalid like non-numeric
            // text. The other fields accept decimals.
            try {
                carga = Float.parseFloat(tfCarga.getText());
                chegada = Float.parseFloat(tfChegada.getText());
                prioridade = Integer.parseInt(tfPrioridade.getText());
                periodo = Float.parseFloat(tfPeriodo.getText());
            } catch (NumberFormatException ex) {
                limpaCamposTarefa();
                JOptionPane.showMessageDialog(null, "Invalid input, try again");
                return;
            }
            // On success the task reaches both listaDeTarefas, through insereDadosTarefa, and
            // tarefas. On any rejection the numeric fields are cleared but the name and counter
            // are unchanged.
            boolean entradaValida = verificaEntradaTarefa(carga, chegada, prioridade, periodo);
            if (entradaValida) {
                insereDadosTarefa(nomeTarefa, carga, chegada, prioridade, periodo);
                // The third argument is always 0 here, and the same is true for tasks read from a
                // file.
                TarefaParaComparacao tarx = new TarefaParaComparacao(nomeTarefa, chegada, 0, carga);
                tarefas.add(tarx);
            } else {
                limpaCamposTarefa();
                JOptionPane.showMessageDialog(null, "Invalid input, try again");
            }
        } else {
            limpaCamposTarefa();
            JOptionPane.showMessageDialog(null, "Invalid Null input, try again");
        }
    }

    private void tfPeriodoActionPerformed(ActionEvent evt) {
    }

    /**
     * Registers whatever text the name field holds, without a check for empty or repeated names.
     * The semaphore goes into listaSemaforos, the algorithm and the section combo box in one step,
     * so all three stay in step.
     */
    private void btInserirSemaforoActionPerformed(ActionEvent evt) {
        Semaforo sem = new Semaforo(tfNomeSemaforo.getText());
        listaSemaforos.add(sem);
        trocaPrioridadeAlg.inserirSemaforo(sem);
        taSaidaTexto.append("Semaphore added " + tfNomeSemaforo.getText() + "\n");
        cbNomeSemaforoUsado.addItem(tfNomeSemaforo.getText());
        // Offers the next default name even when the user had overwritten the suggested one.
        tfNomeSemaforo.setText("S" + numSemaforos++);
    }

    /**
     * Attaches one critical section to the task chosen in the combo box. Both combos only list
     * items created in this form or loaded from a file, so the task lookup normally succeeds. The
     * semaphore name is not checked again here because it can only come from registered
     * semaphores.
     */
    private void btInserirSemaforoNaTarefaActionPerformed(ActionEvent evt) {
        EstruturaSemaforo semaforoDaTarefa = new EstruturaSemaforo();
        if (cbNomeTarefaSemaforo.getSelectedItem() != null && cbNomeSemaforoUsado.getSelectedItem() != null
                && !tfCRC.getText().isEmpty() && !tfIRC.getText().isEmpty()) {
            String nomeTarefa = cbNomeTarefaSemaforo.getSelectedItem().toString();
            float cargaRC, inicioRC;
            try {
                cargaRC = Float.parseFloat(tfCRC.getText());
                inicioRC = Float.parseFloat(tfIRC.getText());
            } catch (NumberFormatException ex) {
                limpaCamposRC();
                JOptionPane.showMessageDialog(null, "Invalid input, try again");
                return;
            }
            // A null result leaves the typed values in the fields, unlike the other failure paths,
            // which clear them.
            TarefaComSemaforo tarefaUsada = retornaTarefa(nomeTarefa);
            if (tarefaUsada == null) {
                JOptionPane.showMessageDialog(null, "Error, task not found");
            } else {
                if (verificaEntradaSemaforoDaTarefa(cargaRC, inicioRC, tarefaUsada)) {
                    String nomeSemaf = cbNomeSemaforoUsado.getSelectedItem().toString();
                    semaforoDaTarefa.setNomeSemaforo(nomeSemaf);
                    // Re-parses the same text that already parsed successfully above, so these
                    // values equal cargaRC and inicioRC.
                    semaforoDaTarefa.setCRC(Float.parseFloat(tfCRC.getText()));
                    semaforoDaTarefa.setIRC(Float.parseFloat(tfIRC.getText()));
                    //insere entre os regions da tarefa
                    tarefaUsada.adicionarSemaforo(semaforoDaTarefa);
                    // This flag is what lets verificarEntradaRC look at the task's sections at
                    // all.
                    tarefaUsada.setTemSemaforo(true);
                    taSaidaTexto.append("(CS added to " + nomeTarefa + ", Sem " + semaforoDaTarefa.getNomeSemaforo() + ", CRC " + cargaRC + ", IRC " + inicioRC + ")\n");
                    limpaCamposRC();
                } else {
                    limpaCamposRC();
                }
            }
        } else {
            limpaCamposRC();
            JOptionPane.showMessageDialog(null, "Invalid Null input, try again");
        }
    }

    /**
     * Reads a task file whose first line is a comma-separated list of semaphore names. Each later
     * line is either a task or a critical section. Items are registered one at a time, so a
     * failure midway keeps everything accepted before it. Any parse problem, such as too few
     * fields or a non-numeric value, falls to the generic catch and ends the import with one
     * message.
     */
    private void abrirArquivo() {
        String linha = null;
        String fieldTemp = null;

        //cria o filtro de arquivos
        final FileNameExtensionFilter filter = new FileNameExtensionFilter("RTsim input files", "txt");
        //cria o objeto para fazer a escolha dos arquivos
        final JFileChooser fileChooser = new JFileChooser();
        //adiciona comportamento ao objeto de filtro
        fileChooser.addChoosableFileFilter(filter);
        //desabilita o filtro de todos arquivos
        fileChooser.setAcceptAllFileFilterUsed(false);

        //executa e retorna o que aconteceu (o arquivo ou nada).
        int escolha = fileChooser.showDialog(fileChooser, "Open");

        // Only an explicit cancel returns early; any other result goes on to read the selected
        // file.
        if (escolha == JFileChooser.CANCEL_OPTION) {
            return;
        }

        //obtem o caminho real escolhido
        String caminhoArquivo = fileChooser.getSelectedFile().getPath();

        // FileReader reads text files in the default encoding.
        // Always wrap FileReader in BufferedReader.
        try (FileReader fileReader = new FileReader(caminhoArquivo);
                BufferedReader reader = new BufferedReader(fileReader)) {
            linha = reader.readLine();
            // StringTokenizer keeps the spaces around each comma, so a line like "S1, S2"
            // registers the second name with a leading space. That name must then match exactly in
            // section lines. An empty file gives a null first line, and the resulting exception
            // ends in the generic parse error.
            StringTokenizer tokens = new StringTokenizer(linha, ",");
            int numTokens = tokens.countTokens();
            while (numTokens > 0) {
                fieldTemp = tokens.nextToken();
                //preencher a lista de semaforos
                String nomeSemaf = fieldTemp;
                //vai cadastrar o semaforo
                Semaforo sem = new Semaforo(nomeSemaf);
                listaSemaforos.add(sem);
                trocaPrioridadeAlg.inserirSemaforo(sem);
                taSaidaTexto.append("Semaphore added " + nomeSemaf + "\n");
                cbNomeSemaforoUsado.addItem(nomeSemaf);
                numTokens--;
            }
            linha = reader.readLine();
            while (linha != null) {
                //le linha a linha sempre tendo um no inicio do texto
                tokens = new StringTokenizer(linha, ",");
                numTokens = tokens.countTokens();
                // Lines with more than five fields are tasks in the order Name, Load, Period,
                // Priority, Arrival, each with its label prefix. Fields after the fifth are read
                // by neither branch. Shorter lines are sections, given as task, semaphore, load,
                // start.
                if (numTokens > 5) {
                    //vai entrar uma tarefa
                    fieldTemp = tokens.nextToken();
                    // The label prefixes after the first include the leading space left by the
                    // tokenizer, so " Load = 3" becomes "3". Any other spacing leaves text that
                    // fails to parse.
                    fieldTemp = fieldTemp.replace("Name = ", "");
                    // The fields are filled so the values are visible, then cleared again by
                    // insereDadosTarefa. This mirrors the manual path so both keep listaDeTarefas
                    // and tarefas in step.
                    tfNomeTarefa.setText(fieldTemp);
                    String nomeTarefa = fieldTemp;
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Load = ", "");
                    float carga = Float.parseFloat(fieldTemp);
                    tfCarga.setText(fieldTemp);
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Period = ", "");
                    float periodo = Float.parseFloat(fieldTemp);
                    tfPeriodo.setText(fieldTemp);
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Priority = ", "");
                    int prioridade = Integer.parseInt(fieldTemp);
                    tfPrioridade.setText(fieldTemp);
                    fieldTemp = tokens.nextToken();
                    fieldTemp = fieldTemp.replace(" Arrival = ", "");
                    float chegada = Float.parseFloat(fieldTemp);
                    tfChegada.setText(fieldTemp);
                    boolean entradaValida = verificaEntradaTarefa(carga, chegada, prioridade, periodo);
                    if (entradaValida) {
                        insereDadosTarefa(nomeTarefa, carga, chegada, prioridade, periodo);
                        TarefaParaComparacao tarx = new TarefaParaComparacao(nomeTarefa, chegada, 0, carga);
                        tarefas.add(tarx);
                    } else {
                        limpaCamposTarefa();
                        // A rejected task shows its dialog and the import continues with the next
                        // line. Sections that name that task later will then report task not
                        // found.
                        JOptionPane.showMessageDialog(null, "Invalid input, try again");
                    }
                } else {
                    EstruturaSemaforo semaforoDaTarefa = new EstruturaSemaforo();
                    // Section lines carry no labels; the four fields are used as raw tokens, so a
                    // task line must come before any section that names it.
                    fieldTemp = tokens.nextToken();
                    String nomeTarefa = fieldTemp;
                    fieldTemp = tokens.nextToken();
                    String nomeSemaf = fieldTemp;
                    fieldTemp = tokens.nextToken();
                    float cargaRC = Float.parseFloat(fieldTemp);
                    fieldTemp = tokens.nextToken();
                    float inicioRC = Float.parseFloat(fieldTemp);
                    TarefaComSemaforo tarefaUsada = retornaTarefa(nomeTarefa);
                    if (tarefaUsada == null) {
                        JOptionPane.showMessageDialog(null, "Error, task not found");
                    } else {
                        // A section of a semaphore not declared on the first line is skipped.
                        boolean entradaTarefaValida = verificaEntradaSemaforoDaTarefa(cargaRC, inicioRC, tarefaUsada);
                        // verificaEntradaSemaforoDaTarefa runs first and may already have shown
                        // its own dialog. The semaphore lookup only happens for a section that
                        // passed those checks.
                        if (entradaTarefaValida && procuraSemaforo(nomeSemaf) == null) {
                            JOptionPane.showMessageDialog(null, "Error, semaphore not found");
                        } else if (entradaTarefaValida) {
                            semaforoDaTarefa.setNomeSemaforo(nomeSemaf);
                            semaforoDaTarefa.setCRC(cargaRC);
                            semaforoDaTarefa.setIRC(inicioRC);
                            //insere entre os regions da tarefa
                            tarefaUsada.adicionarSemaforo(semaforoDaTarefa);
                            tarefaUsada.setTemSemaforo(true);
                            taSaidaTexto.append("(CS added to " + nomeTarefa + ", Sem " + semaforoDaTarefa.getNomeSemaforo() + ", CRC " + cargaRC + ", IRC " + inicioRC + ")\n");
                        }
                    }
                }
                // Advancing here, after both branches, means a rejected line does not stop the
                // loop; only an exception does.
                linha = reader.readLine();
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo + "!", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * All import work and error reporting happen inside abrirArquivo; this handler adds nothing.
     */
    private void btOpenFileActionPerformed(ActionEvent evt) {
        abrirArquivo();
    }

    /**
     * Finish requires at least one task and one semaphore. For each task it builds the section
     * registry before inserting the task, then runs the scheduler once. The window is closed
     * before the chosen view opens.
     */
    private void btFinalizarActionPerformed(ActionEvent evt) {
        Iterator itera = listaDeTarefas.iterator();
        if (!itera.hasNext()) {
            JOptionPane.showMessageDialog(null, "At least one task is necessary");
        } else {
            if (listaSemaforos.isEmpty()) {
                JOptionPane.showMessageDialog(null, "If not using Critical Sections (semaphores) try another algorithm");
            } else {
                while (itera.hasNext()) {
                    TarefaComSemaforo tar = (TarefaComSemaforo) itera.next();
                    // inicializaRegistrosRC must run before inserirTarefa so the task reaches the
                    // algorithm with its registry already filled.
                    inicializaRegistrosRC(tar);
                    trocaPrioridadeAlg.inserirTarefa(tar);
                }
                // Every getter used below reads results produced by this run, so it must come
                // before any view is opened.
                trocaPrioridadeAlg.comecar();
                try {
                    setClosed(true);
                } catch (PropertyVetoException ex) {
                    ex.toString();
                } finally {
                    // This block is in finally, so the chosen view opens even if closing this
                    // frame is vetoed. Only the selected radio button's window is created.
                    if (rbPlotarGrafico.isSelected() == true) {
                        GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMonoComSemaforo(trocaPrioridadeAlg.getTarefasList(), (int) trocaPrioridadeAlg.getLimiteDeGeracao(), "Priority Exchange", trocaPrioridadeAlg.getDataString(),getNomesSemaforos()));
                    } else if (rbAnalisarNoFinal.isSelected() == true) {
                        GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(trocaPrioridadeAlg.getTarefasListConvertidas(), "Priority Exchange", trocaPrioridadeAlg.getDataString()));
                    } else if (rbModoAprendizado.isSelected() == true) {
                        // The practice and quiz windows take the TarefaParaComparacao list built
                        // during input, not the TarefaComSemaforo objects given to the algorithm.
                        GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(trocaPrioridadeAlg.getEscalonamentoComparacao(), trocaPrioridadeAlg.getLimiteDeGeracao(), this.tarefas, "Priority Exchange"));
                    } else if (rbModoTeste.isSelected() == true) {
                        GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(trocaPrioridadeAlg.getEscalonamentoComparacao(), trocaPrioridadeAlg.getLimiteDeGeracao(), this.tarefas, "Priority Exchange"));
                    }
                }
            }
        }
    }

    /**
     * Closes the form without passing anything to the algorithm. Tasks and semaphores entered so
     * far exist only in this frame's lists, apart from semaphores already given to
     * trocaPrioridadeAlg.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            ex.toString();
        }
    }
}
