/*
 * Shows the statistics of a multiprocessor schedule in an internal frame. For each processor it
 * prints the name, the resources and three counters, then that processor's task statistics
 * indented by three spaces. A final block gives the counters summed over all processors and
 * statistics over all tasks together. Formatting and layout come from the static helpers of
 * GUI_EstatisticasMono, so both windows look alike.
 */
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTextArea;

/** Janela com as estatísticas de um escalonamento multiprocessado, por processador */
public class GUI_EstatisticasMulti extends JInternalFrame {
    JTextArea saidaTextArea;

    public GUI_EstatisticasMulti(ArrayList<Processador> processadores, String escalonador, String dataString) {
        super("Statistics - " + escalonador, true, true, true);
        saidaTextArea = new JTextArea(25, 60);
        saidaTextArea.setEditable(false);
        saidaTextArea.append(escalonador + " " + dataString + "\n\n");
        // Gathers every processor's tasks, so the final block is computed over the union and not
        // averaged from the per-processor figures.
        ArrayList<Tarefa> todasTarefas = new ArrayList<Tarefa>();
        int executadas = 0, migradasOut = 0, migradasIn = 0;
        for (Processador proc : processadores) {
            saidaTextArea.append("Processor " + proc.getNome() + ", Resources: " + proc.getRecursosString() + "\n");
            saidaTextArea.append("   Tasks executed: " + proc.getTarefaEfetivamenteExecutada() + "\n");
            saidaTextArea.append("   Tasks migrated out: " + proc.getNumeroDeTarefasMigradasOut() + "\n");
            saidaTextArea.append("   Tasks migrated in: " + proc.getNumeroDeTarefasMigradasIn() + "\n");
            saidaTextArea.append(GUI_EstatisticasMono.textoDasEstatisticas(proc.getTarefasListTarefa(), "   ") + "\n");
            // Running totals; for example, processors with 3 and 5 executed tasks give 8 in the
            // All processors block.
            executadas += proc.getTarefaEfetivamenteExecutada();
            migradasOut += proc.getNumeroDeTarefasMigradasOut();
            migradasIn += proc.getNumeroDeTarefasMigradasIn();
            todasTarefas.addAll(proc.getTarefasListTarefa());
        }
        saidaTextArea.append("All processors:\n");
        saidaTextArea.append("   Tasks executed: " + executadas + "\n");
        saidaTextArea.append("   Tasks migrated out: " + migradasOut + "\n");
        saidaTextArea.append("   Tasks migrated in: " + migradasIn + "\n");
        saidaTextArea.append(GUI_EstatisticasMono.textoDasEstatisticas(todasTarefas, "   "));
        // Brings the view back to the first processor after all the appends.
        saidaTextArea.setCaretPosition(0);
        GUI_EstatisticasMono.montarJanela(this, saidaTextArea);
    }
}
