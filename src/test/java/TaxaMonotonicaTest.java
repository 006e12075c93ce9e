/*
 * Tests the Rate Monotonic task-entry window end to end and checks its recorded schedule against
 * referencia, a separate unit-by-unit simulation. abrir types each "name load period arrival" task
 * into the form and inserts it. escalonamento turns the algorithm's recorded slots into "name
 * start-end" strings, so the real and reference schedules compare as plain lists; ServidoresTest
 * reuses it. Tests then pick a mode, press finish, and inspect the graph, statistics, practice or
 * quiz frame, or the files named with the algorithm's date string.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TaxaMonotonicaTest {

    static GUI_EntradaTarefasTaxaMonotonica abrir(String... tarefas) {
        GUI_EntradaTarefasTaxaMonotonica gui = Gui.menu("Rate Monotonic");
        for (String tarefa : tarefas) {
            // The string is split with no limit and exactly four fields are read; no kind letter
            // comes first, because this window takes periodic tasks only.
            String[] v = tarefa.split(" ");
            Gui.type(gui.nomeField, v[0]);
            Gui.type(gui.cargaField, v[1]);
            Gui.type(gui.periodoField, v[2]);
            Gui.type(gui.chegadaField, v[3]);
            Gui.click(gui.inserirButton);
        }
        return gui;
    }

    /** The schedule as "name start-end" slots, as the algorithm recorded it. */
    static List<String> escalonamento(List<TarefaParaComparacao> slots) {
        List<String> retorno = new ArrayList<>();
        for (TarefaParaComparacao t : slots)
            retorno.add(t.getNome() + " " + Math.round(t.getChegada()) + "-" + Math.round(t.getSaida()));
        return retorno;
    }

    /**
     * Rate Monotonic worked out one time unit at a time for whole-number tasks "name load period
     * arrival": the occurrences released up to the limit, the shortest period first.
     */
    static List<String> referencia(int limite, String... tarefas) {
        // Every release up to limit inclusive is listed; for example, "T1 1 5 0" with limit 44
        // gives releases at 0, 5, ..., 40, each starting with remaining load 1.
        List<int[]> ocorrencias = new ArrayList<>(); // task index, arrival, remaining load
        for (int i = 0; i < tarefas.length; i++) {
            String[] v = tarefas[i].split(" ");
            for (int t = Integer.parseInt(v[3]); t <= limite; t += Integer.parseInt(v[2]))
                ocorrencias.add(new int[] {i, t, Integer.parseInt(v[1])});
        }
        List<String> slots = new ArrayList<>();
        int[] anterior = null;
        int inicio = 0;
        // Steps one time unit per pass until every listed load is spent; idle units, when nothing
        // is released yet, still advance t.
        for (int t = 0; ocorrencias.stream().anyMatch(o -> o[2] > 0); t++) {
            int[] escolhida = null;
            for (int[] o : ocorrencias)
                if (o[1] <= t && o[2] > 0 && (escolhida == null || periodo(tarefas, o) < periodo(tarefas, escolhida)))
                    escolhida = o;
            // A change of choice closes the running slot at t, so a preempted run is recorded as
            // ending exactly where the preemption begins.
            if (escolhida != anterior && anterior != null)
                slots.add(tarefas[anterior[0]].split(" ")[0] + " " + inicio + "-" + t);
            // inicio moves only when the choice changes; while it holds, the slot keeps growing.
            if (escolhida != anterior) inicio = t;
            if (escolhida != null) escolhida[2]--;
            anterior = escolhida;
            // A finished occurrence closes its slot at t + 1 and clears anterior, so the next unit
            // does not record the same slot a second time.
            if (escolhida != null && escolhida[2] == 0) {
                slots.add(tarefas[escolhida[0]].split(" ")[0] + " " + inicio + "-" + (t + 1));
                anterior = null;
            }
        }
        return slots;
    }

    /**
     * The period is the third field of the occurrence's task string.
     */
    private static int periodo(String[] tarefas, int[] ocorrencia) {
        return Integer.parseInt(tarefas[ocorrencia[0]].split(" ")[2]);
    }

    @Test
    void aReleaseInsideALowerPriorityRunPreemptsIt() {
        // Traced: T1 runs 0-1 and T2 1-5; T1's release at 5 preempts T2 for 5-6, T2 finishes at
        // 6-7, and T3, released at 4 during T2's run, gets 7-8.
        String[] tarefas = {"T1 1 5 0", "T2 5 9 0", "T3 1 11 4"};
        GUI_EntradaTarefasTaxaMonotonica gui = abrir(tarefas);
        Gui.click(gui.concluirAbrirButton);
        Gui.frame(GUI_GraficoMono.class);
        List<String> obtido = escalonamento(gui.taxaMonotonicaAlg.getEscalonamentoComparacao());
        // The reference simulates releases up to 44, and the whole recorded list must equal it
        // slot for slot.
        assertEquals(referencia(44, tarefas), obtido);
        assertTrue(obtido.contains("T1 40-41"), obtido.toString());
    }

    @Test
    void tasksAreEnteredByHandAndABadLoadIsRefused() {
        // Opens with no tasks and types no name; the inserted entry is listed as T1.
        GUI_EntradaTarefasTaxaMonotonica gui = abrir();
        Gui.type(gui.cargaField, "1");
        Gui.type(gui.periodoField, "4");
        Gui.type(gui.chegadaField, "0");
        // Pressing Enter in the arrival field inserts the task just as the insert button does.
        Gui.run(() -> gui.chegadaField.dispatchEvent(new KeyEvent(gui.chegadaField, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        assertTrue(gui.textArea.getText().contains("(T1, L=1.0, P=4.0, Arr=0.0)"));
        Gui.type(gui.cargaField, "x");
        Gui.type(gui.periodoField, "6");
        Gui.type(gui.chegadaField, "0");
        assertEquals("Incorrect values, try again", Gui.clickForMessage(gui.inserirButton));
        // The refused load leaves the task list at one entry, with no T2 shown.
        assertEquals(1, gui.taxaMonotonicaAlg.getTarefasList().size());
        assertFalse(gui.textArea.getText().contains("T2"));
    }

    @Test
    void aStoredFileLoadsAndTheInputFileWrittenOnFinishReloads() throws IOException {
        File arquivo = new File("rm-tarefas.txt");
        // Loads and arrivals are written as floats; the Priority values are in the file but the
        // check compares only name, load, period and arrival.
        Files.writeString(arquivo.toPath(), "Name = T1, Load = 1.0, Period = 4.0, Priority = 2, Arrival = 0.0\n"
                + "Name = T2, Load = 2.0, Period = 6.0, Priority = 1, Arrival = 1.0\n");
        GUI_EntradaTarefasTaxaMonotonica gui = abrir();
        Gui.clickAndChoose(gui.concluirAbrirButton, arquivo);
        assertEquals("[T1 1.0 4.0 0.0, T2 2.0 6.0 1.0]", tarefas(gui));
        Gui.click(gui.analisarFinalRadioButton);
        Gui.click(gui.concluirAbrirButton);
        Gui.frame(GUI_EstatisticasMono.class);
        // The INPUT file written on finish is named from "Rate Monotonic" plus the date string,
        // and reloading it has to give the same tasks.
        File entrada = new File("Rate Monotonic" + gui.taxaMonotonicaAlg.getDataString() + " INPUT.txt");
        GUI_EntradaTarefasTaxaMonotonica outra = abrir();
        Gui.clickAndChoose(outra.concluirAbrirButton, entrada);
        assertEquals("[T1 1.0 4.0 0.0, T2 2.0 6.0 1.0]", tarefas(outra));
    }

    private static String tarefas(GUI_EntradaTarefasTaxaMonotonica gui) {
        List<String> retorno = new ArrayList<>();
        for (Tarefa t : gui.taxaMonotonicaAlg.getTarefasList())
            retorno.add(t.getNome() + " " + t.getCarga() + " " + ((TarefaPeriodica) t).getPeriodo() + " " + t.getChegada());
        return retorno.toString();
    }

    @Test
    void withLoadVariationEachOccurrenceLoadVaries() {
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 1 4 0", "T2 2 6 0");
        Gui.click(gui.comVariacaoBox);
        Gui.click(gui.concluirAbrirButton);
        Gui.frame(GUI_GraficoMono.class);
        // T1 has four runs, so four distinct values in the set mean no two runs got the same load.
        Set<Float> cargas = new HashSet<>();
        for (TarefaParaComparacao t : gui.taxaMonotonicaAlg.getEscalonamentoComparacao())
            if (t.getNome().equals("T1")) {
                float carga = t.getSaida() - t.getChegada();
                // Each varied load stays between 0.89 and 1.11 around the nominal 1.
                assertTrue(carga >= 0.89f && carga <= 1.11f, "load " + carga);
                cargas.add(carga);
            }
        assertEquals(4, cargas.size(), cargas.toString());
    }

    @Test
    void graphPlottingShowsTheChartAndSavesIt() {
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 1 4 0", "T2 2 6 0");
        Gui.click(gui.concluirAbrirButton);
        GUI_GraficoMono grafico = Gui.frame(GUI_GraficoMono.class);
        // T1 is released at 0, 4, 8 and 12 and T2 at 0, 6 and 12; T2 keeps 6-8 and T1 runs 8-9,
        // and at 12 the shorter period puts T1 first.
        assertEquals("[T1 0-1, T2 1-3, T1 4-5, T2 6-8, T1 8-9, T1 12-13, T2 13-15]",
                escalonamento(gui.taxaMonotonicaAlg.getEscalonamentoComparacao()).toString());
        int largura = grafico.grafico.getWidth();
        // Zooming in widens the chart, and one zoom out restores the exact width.
        Gui.click(grafico.maisZoomButton);
        assertTrue(grafico.grafico.getWidth() > largura);
        Gui.click(grafico.menosZoomButton);
        assertEquals(largura, grafico.grafico.getWidth());
        Gui.click(grafico.reguaBox);
        assertTrue(grafico.reguaBox.isSelected());
        String data = gui.taxaMonotonicaAlg.getDataString();
        // Saving writes a PNG beside the .txt and INPUT files, all three sharing the date string.
        assertEquals("Image saved as Rate Monotonic" + data + ".png with success", Gui.clickForMessage(grafico.salvarButton));
        assertTrue(new File("Rate Monotonic" + data + ".png").isFile());
        assertTrue(new File("Rate Monotonic" + data + ".txt").isFile());
        assertTrue(new File("Rate Monotonic" + data + " INPUT.txt").isFile());
        Gui.click(grafico.estatsButton);
        // T2 is released at 0, 6 and 12, hence three occurrences.
        assertTrue(Gui.frame(GUI_EstatisticasMono.class).saidaTextArea.getText().contains("Task T2:\n   Occurrences: 3\n"));
    }

    @Test
    void practiceModeAcceptsARightSlotAndRejectsAWrongOne() {
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 1 4 0", "T2 2 6 0");
        Gui.click(gui.modoAprendizadoRadioButton);
        assertEquals(" Number of tasks to schedule: 6", Gui.clickForMessage(gui.concluirAbrirButton));
        GUI_ModoAprendizado pratica = Gui.frame(GUI_ModoAprendizado.class);
        Gui.run(() -> pratica.tarefaComboBox.setSelectedItem("T1"));
        Gui.type(pratica.chegadaTextField, "0");
        Gui.type(pratica.saidaTextField, "1");
        Gui.click(pratica.inserirButton);
        assertTrue(pratica.saidaTextArea.getText().endsWith("Correct input\n"));
        // the time axis runs to the horizon, 12: its tick at 10 is drawn
        assertEquals(0xff000000, pratica.grafico.getRGB(45 + 10 * 2, 32));
        Gui.run(() -> pratica.tarefaComboBox.setSelectedItem("T1"));
        Gui.type(pratica.chegadaTextField, "1");
        Gui.type(pratica.saidaTextField, "3");
        // T1 at 1-3 does not match the schedule, where T2 runs then, so a dialog refuses it.
        assertEquals(" Allocation is not correct, try again ", Gui.clickForMessage(pratica.inserirButton));
    }

    @Test
    void quizModeGradesFourRightSlotsEvenIfLoadVariationWasTicked() {
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 1 4 0", "T2 2 6 0");
        Gui.click(gui.comVariacaoBox);
        Gui.click(gui.modoTesteRadioButton);
        Gui.click(gui.concluirAbrirButton);
        GUI_ModoTeste quiz = Gui.frame(GUI_ModoTeste.class);
        // A non-numeric start is reported in the output area and nothing is recorded.
        Gui.type(quiz.entradaTextField, "x");
        Gui.type(quiz.saidaTextField, "1");
        Gui.type(quiz.cargaTextField, "1");
        Gui.click(quiz.proximaButton);
        assertTrue(quiz.saidaTextArea.getText().endsWith("Invalid input values, try again\n"));
        // Four right slots grade as perfect although load variation was ticked, so the quiz is
        // graded against the fixed-load schedule.
        assertEquals("You provided enough scheduling points\nPerfect schedule: CONGRATULATIONS",
                Gui.quiz(quiz, "T1 0 1", "T2 1 3", "T1 4 5", "T2 6 8"));
        assertEquals(0xff000000, quiz.grafico.getRGB(45 + 10 * 2, 32));
    }

    @Test
    void statisticsShowTheCounts() {
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 1 4 0", "T2 2 6 0");
        Gui.click(gui.analisarFinalRadioButton);
        Gui.click(gui.concluirAbrirButton);
        String texto = Gui.frame(GUI_EstatisticasMono.class).saidaTextArea.getText();
        assertTrue(texto.contains("Task T1:\n   Occurrences: 4\n   Deadline misses: 0\n"), texto);
        assertTrue(texto.contains("Task T2:\n   Occurrences: 3\n   Deadline misses: 0\n"), texto);
    }

    @Test
    void statisticsOfAnOverloadedSetAnswerInAnyOrderAndZeroForAnUnknownTask() {
        // Utilisation is 2/4 + 3/5 = 1.1, above 1, so deadline misses are bound to occur.
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 2 4 0", "T2 3 5 0");
        Gui.click(gui.analisarFinalRadioButton);
        Gui.click(gui.concluirAbrirButton);
        Gui.frame(GUI_EstatisticasMono.class);
        Estatisticas estats = new Estatisticas(gui.taxaMonotonicaAlg.getTarefasList());
        float relativo = estats.getNumeroRelativoDeAtrasosGeral();
        assertTrue(relativo > 0, "relative misses " + relativo);
        // The relative figure must equal total misses divided by total occurrences as a float.
        assertEquals((float) estats.getNumeroDeAtrasosGeral() / estats.getNumeroDeOcorrenciasGeral(), relativo);
        // T9 is not in the set, and every per-task average asked for it comes back as 0.
        assertEquals(0f, estats.getTempoMedioDeEntrega("T9"));
        assertEquals(0f, estats.getTempoMedioRelativoDeEntrega("T9"));
        assertEquals(0f, estats.getTempoMedioDePerdaDeDeadline("T9"));
        assertEquals(0f, estats.getPerdaRelativaDeDeadline("T9"));
    }
}
