/*
 * Shows the statistics of one single-processor schedule as read-only text in a resizable,
 * closable, maximizable internal frame. The text has a header line with the scheduler name and
 * date string, then a block of figures per task and an overall block, all from one Estatisticas
 * object over the given list. The two static helpers are shared with the multiprocessor window:
 * textoDasEstatisticas builds the text with a chosen indent so it can be nested, and montarJanela
 * lays out the text area above a Close button.
 */
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.datadosen.component.RiverLayout;

/** Janela com as estatísticas de um escalonamento monoprocessado */
public class GUI_EstatisticasMono extends JInternalFrame {
    /**
     * Package-visible, so code in the same package, such as the tests, can read the shown text.
     */
    JTextArea saidaTextArea;

    public GUI_EstatisticasMono(ArrayList<Tarefa> tarefas, String escalonador, String dataString) {
        // The three true flags make the frame resizable, closable and maximizable, in that order.
        super("Statistics - " + escalonador, true, true, true);
        saidaTextArea = new JTextArea(25, 60);
        saidaTextArea.setEditable(false);
        saidaTextArea.append(escalonador + " " + dataString + "\n\n");
        saidaTextArea.append(textoDasEstatisticas(tarefas, ""));
        // The appends leave the caret at the end, so it is moved back to 0 to make the scroll pane
        // show the top of the text.
        saidaTextArea.setCaretPosition(0);
        montarJanela(this, saidaTextArea);
    }

    /** Monta a janela no estilo das demais: a área de texto e o botão Close */
    static void montarJanela(final JInternalFrame janela, JTextArea texto) {
        final JButton fechar = new JButton("Close");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // setClosed goes through the same vetoable close as the frame's own close
                    // icon, so a listener that vetoes keeps the frame open.
                    janela.setClosed(true);
                } catch (PropertyVetoException ex) {
                    ex.toString();
                }
            }
        });
        Container container = janela.getContentPane();
        // RiverLayout takes one constraint string per component, with gaps of 5: hfill vfill lets
        // the scroll pane grow both ways, and br puts the button on a new line below it.
        container.setLayout(new RiverLayout(5, 5));
        container.add("hfill vfill", new JScrollPane(texto));
        container.add("br", fechar);
    }

    /** Os números de cada tarefa, por nome, e depois os gerais, de uma lista de tarefas */
    static String textoDasEstatisticas(ArrayList<Tarefa> tarefas, String recuo) {
        // One Estatisticas built over exactly this list answers every per-name and overall query
        // below.
        Estatisticas estats = new Estatisticas(tarefas);
        StringBuilder saida = new StringBuilder();
        // recuo starts every line, so a caller can nest the whole block; the multiprocessor window
        // passes three spaces, and the mono window passes an empty string to keep it at the
        // margin.
        for (Tarefa tar : tarefas) {
            String nome = tar.getNome();
            saida.append(recuo + "Task " + nome + ":\n");
            saida.append(recuo + "   Occurrences: " + estats.getNumeroDeOcorrencias(nome) + "\n");
            saida.append(recuo + "   Deadline misses: " + estats.getNumeroDeAtrasos(nome) + "\n");
            saida.append(recuo + "   Relative deadline misses: " + estats.getNumeroRelativoDeAtrasos(nome) + "\n");
            saida.append(recuo + "   Mean delivery time: " + estats.getTempoMedioDeEntrega(nome) + "\n");
            saida.append(recuo + "   Relative mean delivery time (%): " + estats.getTempoMedioRelativoDeEntrega(nome) + "\n");
            saida.append(recuo + "   Mean lateness: " + estats.getTempoMedioDePerdaDeDeadline(nome) + "\n");
            saida.append(recuo + "   Relative lateness: " + estats.getPerdaRelativaDeDeadline(nome) + "\n");
        }
        // The overall block is written even for an empty list, so the result is never empty.
        saida.append(recuo + "Overall:\n");
        saida.append(recuo + "   Occurrences: " + estats.getNumeroDeOcorrenciasGeral() + "\n");
        saida.append(recuo + "   Deadline misses: " + estats.getNumeroDeAtrasosGeral() + "\n");
        saida.append(recuo + "   Relative deadline misses: " + estats.getNumeroRelativoDeAtrasosGeral() + "\n");
        saida.append(recuo + "   Mean delivery time: " + estats.getTempoMedioDeEntregaGeral() + "\n");
        saida.append(recuo + "   Relative mean delivery time (%): " + estats.getTempoMedioRelativoDeEntregaGeral() + "\n");
        saida.append(recuo + "   Mean lateness: " + estats.getTempoMedioDePerdaDeDeadlineGeral() + "\n");
        saida.append(recuo + "   Relative lateness: " + estats.getPerdaRelativaDeDeadlineGeral() + "\n");
        return saida.toString();
    }
}
