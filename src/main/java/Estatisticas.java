/*
 * Computes per-task and overall statistics from a list of Tarefa objects: occurrence and delay
 * counts, mean delivery times, and mean deadline losses, both absolute and relative. Each by-name
 * method scans the list in order and uses the first task whose getNome equals the given name,
 * while each overall method sums over every task. The list is held by reference, so results follow
 * later changes to it or a replacement through setTarefasList. getPerdaRelativaDeDeadline builds
 * on getTempoMedioDePerdaDeDeadline, and getNumeroRelativoDeAtrasosGeral builds on
 * getNumeroDeAtrasosGeral.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class Estatisticas {

    ArrayList<Tarefa> tarefasList;

    /**
     * Scratch total that getNumeroDeAtrasosGeral zeroes and refills on each call, so repeated
     * calls never accumulate.
     */
    int numeroGeralDeAtrasos;

    public Estatisticas(ArrayList<Tarefa> tarefas) {

        tarefasList = tarefas;
    }

    /**
     * Returns 0 both when no task has the name and when the matching task has no occurrences, so
     * the caller can't tell the two cases apart.
     */
    public int getNumeroDeOcorrencias(String nomeTar) {
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                return tarefaTemp.getNumeroDeOcorrencias();
            }

        }
        return 0;
    }

    public int getNumeroDeOcorrenciasGeral() {
        int numeroDeOcorrenciasGeral = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            numeroDeOcorrenciasGeral += tarefaTemp.getNumeroDeOcorrencias();
        }
        return numeroDeOcorrenciasGeral;
    }

    public int getNumeroDeAtrasos(String nomeTar) {
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                return tarefaTemp.getNumeroDeAtrasos();
            }

        }
        return 0;
    }

    public float getNumeroRelativoDeAtrasos(String nomeTar) {
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                // The cast to float comes before the division, so 1 delay over 4 occurrences gives
                // 0.25 rather than integer 0. With 0 occurrences the result is NaN for 0 delays
                // and Infinity otherwise.
                return (float) tarefaTemp.getNumeroDeAtrasos() / tarefaTemp.getNumeroDeOcorrencias();
            }

        }
        return 0;
    }

    public float getTempoMedioDeEntrega(String nomeTar) {
        ArrayList temposDeEntrega = null;
        Float temp;
        float somatorioDosTempos = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                temposDeEntrega = (tarefaTemp).getTemposEntregaList();
                break;
            }

        }
        // If no task has this name, the mean is 0. An empty list divides 0 by 0, which gives NaN.
        if (temposDeEntrega == null) {
            return 0;
        }
        int i;
        for (i = 0; i < temposDeEntrega.size(); i++) {
            temp = (Float) temposDeEntrega.get(i);
            somatorioDosTempos += temp.floatValue();
        }
        // After the loop, i equals the list size, so this is the plain mean: times 2, 4 and 6 give
        // 12 / 3 = 4.
        return somatorioDosTempos / i;
    }

    public float getTempoMedioRelativoDeEntrega(String nomeTar) {
        ArrayList temposDeEntrega = null;
        Float temp;
        float somatorioDosTempos = 0;
        float carga = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                temposDeEntrega = (tarefaTemp).getTemposEntregaList();
                carga = tarefaTemp.getCarga();
                break;
            }

        }
        if (temposDeEntrega == null) {
            return 0;
        }
        int i;
        for (i = 0; i < temposDeEntrega.size(); i++) {
            temp = (Float) temposDeEntrega.get(i);
            // Each time becomes its percentage above the task's load: with load 2, a time of 3
            // adds (3 / 2 - 1) * 100 = 50. A load of 0 makes the terms infinite or NaN.
            somatorioDosTempos += (temp.floatValue() / carga - 1) * 100;
        }
        return somatorioDosTempos / i;
    }

    public float getTempoMedioDePerdaDeDeadline(String nomeTar) {
        ArrayList temposDeAtraso = null;
        Float temp;
        float somatorioDosTempos = 0;
        Tarefa tarefaTemp;
        int i;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                temposDeAtraso = (tarefaTemp).getTemposAtrasoList();
                break;
            }

        }
        if (temposDeAtraso == null) {
            return 0;
        }
        for (i = 0; i < temposDeAtraso.size(); i++) {
            temp = (Float) temposDeAtraso.get(i);
            somatorioDosTempos += temp;
        }
        // Unlike the two means above, this check makes an empty list yield 0 instead of NaN.
        Float retorno = somatorioDosTempos / i;
        if (retorno.isNaN()) {
            return 0;
        } else {
            return retorno;
        }
    }


    public float getPerdaRelativaDeDeadline(String nomeTar) {
        Tarefa tarefaTemp;
        float deadline = 0;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            if (tarefaTemp.getNome().equals(nomeTar)) {
                deadline = tarefaTemp.getDeadline();
                break;
            }

        }
        float tempoMedioDePerdaDeDeadline = getTempoMedioDePerdaDeDeadline(nomeTar);

        // If no task matched, deadline stays 0 and 0 / 0 gives NaN, which becomes 0. A mean of 3
        // over a deadline of 10 gives 0.3. A positive mean over a zero deadline gives Infinity,
        // which the NaN check lets through.
        float retorno = tempoMedioDePerdaDeDeadline / deadline;
        if (Float.isNaN(retorno)) {
            return 0;
        } else {
            return retorno;
        }
    }

    public int getNumeroDeAtrasosGeral() {
        numeroGeralDeAtrasos = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();

            numeroGeralDeAtrasos += tarefaTemp.getNumeroDeAtrasos();
        }
        return numeroGeralDeAtrasos;
    }

    public float getNumeroRelativoDeAtrasosGeral() {
        int numeroOcorrencias = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            numeroOcorrencias += tarefaTemp.getNumeroDeOcorrencias();
        }
        // Divides all delays by all occurrences rather than averaging per-task ratios. Zero
        // occurrences give NaN or Infinity.
        return (float) getNumeroDeAtrasosGeral() / numeroOcorrencias;
    }

    public float getTempoMedioDeEntregaGeral() {
        float somatorioDeTempos = 0;
        float i = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            Float tempoEntrega;
            for (Iterator iterator = tarefaTemp.getTemposEntregaList().iterator(); iterator.hasNext();) {
                tempoEntrega = (Float) iterator.next();
                somatorioDeTempos += tempoEntrega;
                i++;
            }
        }
        // Weights every delivery time equally across tasks: task A with 2 and 4 and task B with 9
        // give 15 / 3 = 5, not the mean of task means (3 + 9) / 2 = 6. With no times at all this
        // is 0 / 0 = NaN.
        return somatorioDeTempos / i;
    }

    public float getTempoMedioRelativoDeEntregaGeral() {
        float somatorioDeTempos = 0;
        float i = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            Float tempoEntrega;
            for (Iterator iterator = tarefaTemp.getTemposEntregaList().iterator(); iterator.hasNext();) {
                tempoEntrega = (Float) iterator.next();
                // Each term uses the load of the task that owns that time, so percentages from
                // tasks with different loads are averaged together.
                somatorioDeTempos += (tempoEntrega / tarefaTemp.getCarga() - 1) * 100;
                i++;
            }
        }
        return somatorioDeTempos / i;
    }

    public float getTempoMedioDePerdaDeDeadlineGeral() {
        float somatorioDeAtrasos = 0;
        float i = 0;
        Tarefa tarefaTemp;
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            Float tempoAtraso;
            for (Iterator iterator = tarefaTemp.getTemposAtrasoList().iterator(); iterator.hasNext();) {
                tempoAtraso = (Float) iterator.next();
                somatorioDeAtrasos += tempoAtraso;

                i++;
            }
        }
        // Covers the case of no delays anywhere, where i stays 0.
        float retorno = somatorioDeAtrasos / i;
        if (Float.isNaN(retorno)) {
            return 0;
        } else {
            return retorno;
        }
    }

    public float getPerdaRelativaDeDeadlineGeral() {
        float somatorioDeAtrasos = 0;
        Tarefa tarefaTemp;
        float i = 0;
        // An empty task list returns 0 at once. Tasks with no delays reach the NaN check below and
        // also return 0.
        if (!tarefasList.iterator().hasNext()) {
            return 0;
        }
        for (Iterator<Tarefa> it = tarefasList.iterator(); it.hasNext();) {
            tarefaTemp = it.next();
            Float tempoAtraso;
            for (Iterator iterador = tarefaTemp.getTemposAtrasoList().iterator(); iterador.hasNext();) {
                tempoAtraso = (Float) iterador.next();
                // Each delay is divided by its own task's deadline before averaging, so a delay of
                // 2 against a deadline of 8 adds 0.25.
                somatorioDeAtrasos += (tempoAtraso / tarefaTemp.getDeadline());
                i++;
            }
        }

        float retorno = somatorioDeAtrasos / i;
        if (Float.isNaN(retorno)) {
            return 0;
        } else {
            return retorno;
        }
    }

    /**
     * Replaces the list by reference, and every later call reads the new list.
     */
    public void setTarefasList(ArrayList<Tarefa> tarefasList) {
        this.tarefasList = tarefasList;
    }
}
