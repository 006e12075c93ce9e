/*
 * Builds a window where the user gives each processor a focus list of other processors, then runs
 * the focused bidding algorithm and opens its result window. An Insert with a processor chosen on
 * the left takes the names selected on the right, resolves them to Processador objects, adds them
 * to that processor's focus list and echoes the list into the text area. Finish hands every
 * processor to the algorithm, calls comecar, closes this frame and opens the plot or the
 * statistics window. Both lists show names padded with spaces, so every comparison trims first.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import se.datadosen.component.RiverLayout;

/** Janela para criação da lista de foco dos processadores (para algoritmos que usam lista)*/
public class GUI_ListaDeFoco extends JInternalFrame implements ActionListener {
    JList processadorAtualList;
    JList processadoresFocoList;
    JLabel processadorAtualLabel;
    JLabel processadoresFocoLabel;
    JLabel espaco;
    JTextArea textArea;
    JScrollPane textAreaPane;
    JScrollPane listaAtualPane;
    JScrollPane listaFocoPane;
    JButton inserirButton;
    JButton concluirButton;
    Container container;
    JRadioButton plotarRadioButton;
    ALG_LeilaoFocado miopeAlg;
    ArrayList<Processador> processadoresList;

    /**
     * The radio button is only read when Finish is pressed, so its state at that moment decides
     * which result window follows.
     */
    public GUI_ListaDeFoco(ArrayList<Processador> processadoresList, ALG_LeilaoFocado miopeAlg, JRadioButton radioButton) {
        super("Configuration of focus initial's list", false, true, true);
        this.processadoresList = processadoresList;
        this.plotarRadioButton = radioButton;
        this.miopeAlg = miopeAlg;
        container = getContentPane();
        container.setLayout(new RiverLayout(5, 5));
        espaco = new JLabel("            ");
        processadorAtualLabel = new JLabel("Processor:");
        processadorAtualList = new JList(preencherProcessadoresComboBox());
        System.out.println("size " + preencherProcessadoresComboBox().length);
        // Only the left list is limited to one selection; the right list keeps the JList default,
        // which allows several, and insereDados reads all of them.
        processadorAtualList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listaAtualPane = new JScrollPane(processadorAtualList);
        listaAtualPane.setPreferredSize(new Dimension(160, 80));
        listaAtualPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        processadoresFocoLabel = new JLabel("List:");
        processadoresFocoList = new JList(preencherProcessadoresComboBox());
        listaFocoPane = new JScrollPane(processadoresFocoList);
        listaFocoPane.setPreferredSize(new Dimension(160, 80));
        listaFocoPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        inserirButton = new JButton("Insert");
        inserirButton.setFocusable(false);
        inserirButton.addActionListener(this);
        concluirButton = new JButton("Finish");
        concluirButton.setFocusable(false);
        concluirButton.addActionListener(this);
        textArea = new JTextArea(5, 5);
        textArea.setFocusable(false);
        textAreaPane = new JScrollPane(textArea);
        textAreaPane.setVisible(true);
        textAreaPane.setFocusable(false);
        montarGUI();
        }

    /**
     * Lays out three rows: the two labels and Insert, then the two lists and Finish, then the text
     * area stretched over the remaining space.
     */
    private void montarGUI() {
        container.add(processadorAtualLabel);
        container.add("tab", processadoresFocoLabel);
        container.add("tab hfill",inserirButton);
        container.add("br", listaAtualPane);
        container.add("tab", listaFocoPane);
        container.add("tab hfill", concluirButton);
        container.add("br hfill vfill", textAreaPane);
    }

    /**
     * Builds a new array on each call, so the two lists never share one; the trailing spaces pad
     * the cells, and every name read back from a list must be trimmed before it matches getNome.
     */
    private Object[] preencherProcessadoresComboBox() {
        Iterator it = processadoresList.iterator();
        Object[] retorno = new Object[processadoresList.size()];
        int i = 0;
        while (it.hasNext()) {
            Processador procTemp = (Processador)it.next();
            retorno[i] = procTemp.getNome()+"                                  ";
            i++;
            }
        return retorno;
        }

    /**
     * Only Insert and Finish register this listener, so any source other than Insert is handled as
     * Finish.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == inserirButton) {
            //Nenhum processador selecionado: nada a inserir
            if (processadorAtualList.getSelectedValue() == null) {
                return;
                }
            String procSel = ((String)processadorAtualList.getSelectedValue()).trim();
            insereDados(procSel);
            } else {
                // Every processor is handed over, including those whose focus list was left empty.
                for (Processador proc : this.processadoresList) {
                    miopeAlg.addProcessador(proc);
                    }
                // The algorithm runs to completion here, before either result window is built from
                // getProcessadoresList.
                miopeAlg.comecar();
                try {
                    setClosed(true);
                    } catch (PropertyVetoException ex) {
                    ex.toString();
                    } finally {
                        // Placed in finally so the result window opens even when closing this
                        // frame is vetoed.
                        if (plotarRadioButton.isSelected()) {
                            // The generation limit is cast to int because the plot sizes its image
                            // and time marks in whole units.
                            GUI_GraficoMulti guiGrafico = new GUI_GraficoMulti(miopeAlg.getProcessadoresList(), (int)(miopeAlg.getLimiteDeGeracao()),"Focussed Addressing Bidding", miopeAlg, miopeAlg.getDataString());
                            GUI_DesktopView.CriarJInternalFrame(guiGrafico);                           
                            } else {
                                GUI_EstatisticasMulti guiEstats = new GUI_EstatisticasMulti(miopeAlg.getProcessadoresList(),  "Focussed Addressing Bidding", miopeAlg.getDataString());
                                GUI_DesktopView.CriarJInternalFrame(guiEstats);
                                }
                        }
                    }
            }

            /**
             * Insere em uma lista para cada processador, a partir dos parâmetros, o conjunto de interesse de licitações dele
             * @param procAtualSelecionado nome do processador selecionado
             */
            private void insereDados(String procAtualSelecionado) {                
                Object[] vet;
                Processador processadorSelecionado = null;
                for (Processador proc : this.processadoresList) {
                    if (proc.getNome().equals(procAtualSelecionado)) {
                        processadorSelecionado = proc;
                        break;
                        }
                    }                
                // With nothing selected on the right, no processor is added, but the header line
                // is still appended below.
                vet = processadoresFocoList.getSelectedValues();
                for (Object o : vet) {
                    String s = ((String)o).trim();
                    // A processor cannot focus on itself: that name is reported and skipped while
                    // the other selections are still added.
                    if (s.equals(procAtualSelecionado)) {
                        JOptionPane.showMessageDialog(null, "Processor " + procAtualSelecionado + " cannot participate in its own focus list: will be skipped.", "Error...", JOptionPane.ERROR_MESSAGE);
                        } else {                            
                            // Pressing Insert again for the same processor calls
                            // addProcessadorFoco again for each selected name, on top of earlier
                            // insertions.
                            processadorSelecionado.addProcessadorFoco(this.getProcessadorPorNome(s));
                            }
                    }
                textArea.append("List for processor " + processadorSelecionado.getNome() + ":\n");
                // Prints the whole accumulated focus list, not only the names added by this
                // insertion.
                for (Processador proc : processadorSelecionado.getProcessadorFocoList()) {
                    textArea.append(" " + proc.getNome());
                    }
                textArea.append("\n");
                // Clearing both selections prepares the next Insert; otherwise the same pair would
                // stay selected.
                processadorAtualList.clearSelection();
                processadoresFocoList.clearSelection();
                }

            /**
             * Retorna o objeto processador da lista de processadores, a partir do nome, ou null se não encontrado
             * @param nome
             * @return
             */
            private Processador getProcessadorPorNome(String nome) {
                // Linear search by exact name, returning the first match; names come from trimmed
                // list entries, so padding never reaches this comparison.
                for (Processador proc : processadoresList) {
                    if (proc.getNome().equals(nome)) {
                        return proc;
                        }
                    }
                return null;
                }
    }
