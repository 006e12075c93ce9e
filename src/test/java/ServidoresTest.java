/*
 * Exercises the Deferrable Server and Sporadic Server task-entry windows end to end, running most
 * tests once for each server name. Each test fills the window through abrir, which types every
 * task into the form and presses insert. It then picks a mode with a radio button or checkbox and
 * finishes with concluir, whose dialog text reports the server's load. Results are read from the
 * frame Gui.frame returns, or from the algorithm that alg picks: the deferrable one when set,
 * otherwise the sporadic one. File tests write or reload task files in the working directory,
 * named from the server name plus the algorithm's date string.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.WindowConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ServidoresTest {

    /**
     * Opens the server's window and inserts "P name load period arrival" periodic tasks and
     * "A name load deadline minArrival occurrences..." aperiodic ones.
     */
    static GUI_EntradaTarefasServidores abrir(String servidor, String... tarefas) {
        GUI_EntradaTarefasServidores gui = Gui.menu(servidor);
        for (String tarefa : tarefas) {
            // The limit of 6 keeps everything after the fifth field as one string, so "A A1 2 10 0
            // 4 9" gives v[5] = "4 9"; periodic entries have five fields, so the occurrence field
            // is typed empty.
            String[] v = tarefa.split(" ", 6);
            // The checkbox toggles, so it is clicked only when its state disagrees with the kind
            // letter; consecutive tasks of one kind leave it as is.
            if (gui.periodicaBox.isSelected() != v[0].equals("P")) Gui.click(gui.periodicaBox);
            Gui.type(gui.nomeField, v[1]);
            Gui.type(gui.cargaField, v[2]);
            // The same two fields serve both kinds: the fourth is the period for a periodic task
            // and the deadline for an aperiodic one, and the fifth is the arrival or the minimum
            // inter-arrival.
            Gui.type(gui.deadlinePeriodoField, v[3]);
            Gui.type(gui.minChegadaChegadaField, v[4]);
            // Typing an empty string clears occurrences left over from an earlier aperiodic entry.
            Gui.type(gui.ocorrenciaField, v.length > 5 ? v[5] : "");
            Gui.click(gui.inserirButton);
        }
        return gui;
    }

    static ALG_TaxaMonotonica alg(GUI_EntradaTarefasServidores gui) {
        // Prefers the deferrable-server algorithm and falls back to the sporadic one, so the same
        // checks serve both server names.
        return gui.servidorDeferenciaAlg != null ? gui.servidorDeferenciaAlg : gui.servidorEsporadicoAlg;
    }

    /** Finish, closing the dialog that tells the server's load; returns that message. */
    static String concluir(GUI_EntradaTarefasServidores gui) {
        return Gui.clickForMessage(gui.concluirAbrirButton);
    }

    /**
     * Two periodic and two aperiodic tasks, with A1 occurring at 4 and A2 at 7; the server load of
     * 3.0 and the expected schedules below are asserted for this set.
     */
    static final String[] CONJUNTO = {"P P1 1 5 0", "P P2 2 10 0", "A A1 2 10 0 4", "A A2 3 20 0 7"};

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void tasksAreEnteredByHandAndABadLoadIsRefused(String servidor) {
        GUI_EntradaTarefasServidores gui = abrir(servidor, "P P1 1 5 0");
        // With only a periodic task entered, finishing is refused with this message and no server
        // run starts.
        assertEquals("Insert at least one aperiodic task or use Rate Monotonic instead.", Gui.clickForMessage(gui.concluirAbrirButton));
        // Switches the kind to aperiodic without retyping the name; the expected list shows the
        // new entry as A1 with minimum arrival 3 and occurrences 4 and 9.
        Gui.click(gui.periodicaBox);
        Gui.type(gui.cargaField, "2");
        Gui.type(gui.deadlinePeriodoField, "10");
        Gui.type(gui.minChegadaChegadaField, "3");
        Gui.type(gui.ocorrenciaField, "4 9");
        // Pressing Enter in the occurrence field inserts the task just as the insert button does.
        Gui.run(() -> gui.ocorrenciaField.dispatchEvent(new java.awt.event.KeyEvent(gui.ocorrenciaField,
                java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')));
        // Occurrences are echoed as floats, each followed by a space, so the list reads "Oc=4.0
        // 9.0 )".
        assertTrue(gui.textArea.getText().contains("(P1, L=1.0, P=5.0, Arr=0.0) P\n(A1, L=2.0, D=10.0, MinArr=3.0, Oc=4.0 9.0 ) A\n"),
                gui.textArea.getText());
        Gui.type(gui.cargaField, "x");
        Gui.type(gui.deadlinePeriodoField, "10");
        Gui.type(gui.minChegadaChegadaField, "3");
        assertTrue(Gui.clickForMessage(gui.inserirButton).startsWith("Incorrect values"));
        // The refused entry adds nothing: the count stays at one periodic plus one aperiodic.
        assertEquals(2, gui.numPeriodicas + gui.numAperiodicas);
        // occurrences typed with a refused entry are not kept for the next one
        Gui.type(gui.cargaField, "2");
        Gui.type(gui.deadlinePeriodoField, "10");
        Gui.type(gui.minChegadaChegadaField, "-1");
        Gui.type(gui.ocorrenciaField, "5");
        // A negative minimum arrival is refused as well, this time with 5 typed into the
        // occurrence field.
        assertTrue(Gui.clickForMessage(gui.inserirButton).startsWith("Incorrect values"));
        Gui.type(gui.minChegadaChegadaField, "3");
        Gui.type(gui.ocorrenciaField, "");
        // Once the value is corrected and the field cleared, the insert succeeds with an empty Oc=
        // list.
        Gui.click(gui.inserirButton);
        assertTrue(gui.textArea.getText().endsWith("MinArr=3.0, Oc=) A\n"), gui.textArea.getText());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void aStoredFileLoadsAndTheInputFileWrittenOnFinishReloads(String servidor) throws IOException {
        File arquivo = new File("servidor-tarefas.txt");
        // The file uses the labelled "Name = ..., Load = ..." line format; the aperiodic line
        // carries a deadline, a minimum inter-arrival and a single occurrence.
        Files.writeString(arquivo.toPath(), "Name = P1, Load = 1, Period = 5, Priority = 0, Arrival = 0\n"
                + "Name = A1, Load = 2, Deadline = 10, Min. Inter. arriv. = 3, Priority = 0, Occurrences = 4\n");
        GUI_EntradaTarefasServidores gui = abrir(servidor);
        // With no tasks inserted, this button opens a file, and Gui.clickAndChoose answers the
        // chooser with the file just written.
        Gui.clickAndChoose(gui.concluirAbrirButton, arquivo);
        // The lines are compared sorted, so "(A1" precedes "(P1" whatever order they were loaded
        // in.
        List<String> esperado = List.of("(A1, L=2.0, D=10.0, MinArr=3.0, Oc=4.0 ) A", "(P1, L=1.0, P=5.0, Arr=0.0) P");
        assertEquals(esperado, tarefas(gui));
        Gui.click(gui.analisarFinalRadioButton);
        concluir(gui);
        // Finishing writes an INPUT file named after the server and the date string; loading it
        // into a fresh window has to give the same two tasks.
        File entrada = new File(servidor + alg(gui).getDataString() + " INPUT.txt");
        GUI_EntradaTarefasServidores outra = abrir(servidor);
        Gui.clickAndChoose(outra.concluirAbrirButton, entrada);
        assertEquals(esperado, tarefas(outra));
    }

    /** The tasks the window lists, in name order. */
    private static List<String> tarefas(GUI_EntradaTarefasServidores gui) {
        // Keeps only lines that begin with "(", the task entries, and sorts them as whole strings;
        // the name's position right after the parenthesis gives name order.
        return gui.textArea.getText().lines().filter(l -> l.startsWith("(")).sorted().collect(Collectors.toList());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void graphPlottingTellsTheServerLoadAndWritesTheFiles(String servidor) {
        GUI_EntradaTarefasServidores gui = abrir(servidor, CONJUNTO);
        assertEquals("Using 3.0 time units as Server's load.", concluir(gui));
        GUI_GraficoMono grafico = Gui.frame(GUI_GraficoMono.class);
        assertEquals("Scheduling Plot - " + servidor, grafico.getTitle());
        // The schedule file and the INPUT file share the server name and this date string as their
        // prefix.
        String data = alg(gui).getDataString();
        assertTrue(new File(servidor + data + ".txt").isFile());
        assertTrue(new File(servidor + data + " INPUT.txt").isFile());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void statisticsShowEachTask(String servidor) {
        GUI_EntradaTarefasServidores gui = abrir(servidor, CONJUNTO);
        Gui.click(gui.analisarFinalRadioButton);
        concluir(gui);
        String texto = Gui.frame(GUI_EstatisticasMono.class).saidaTextArea.getText();
        // A1 has a single typed occurrence, so it is counted once, with no deadline misses.
        assertTrue(texto.contains("Task A1:\n   Occurrences: 1\n   Deadline misses: 0\n"), texto);
        // P1's occurrence count is not pinned; only its section header is checked.
        assertTrue(texto.contains("Task P1:\n   Occurrences: "), texto);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void withLoadVariationEachOccurrenceLoadVaries(String servidor) {
        GUI_EntradaTarefasServidores gui = abrir(servidor, CONJUNTO);
        Gui.click(gui.comVariacaoBox);
        concluir(gui);
        Gui.frame(GUI_GraficoMono.class);
        // Counts P1 slots whose length is exactly the nominal load of 1; up to nine such slots are
        // tolerated.
        long inteiras = alg(gui).getEscalonamentoComparacao().stream()
                .filter(t -> t.getNome().equals("P1") && t.getSaida() - t.getChegada() == 1f).count();
        assertTrue(inteiras < 10, inteiras + " runs of P1 kept their load");
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void practiceModeFollowsTheLoadVariationBox(String servidor) {
        GUI_EntradaTarefasServidores gui = abrir(servidor, CONJUNTO);
        Gui.click(gui.comVariacaoBox);
        Gui.click(gui.modoAprendizadoRadioButton);
        concluir(gui);
        // Practice mode first shows a dialog with the number of tasks to schedule; it is closed
        // before the practice frame is looked up.
        assertTrue(Gui.closeMessage().startsWith(" Number of tasks to schedule: "));
        GUI_ModoAprendizado pratica = Gui.frame(GUI_ModoAprendizado.class);
        // These are the opening slots of the fixed-load schedule for CONJUNTO, with A1 taking its
        // load of 2 at occurrence time 4; each is expected to be answered "Correct input" although
        // load variation was ticked.
        String[] slots = {"P1 0 1", "P2 1 3", "A1 4 6"};
        for (String slot : slots) {
            String[] v = slot.split(" ");
            Gui.run(() -> pratica.tarefaComboBox.setSelectedItem(v[0]));
            Gui.type(pratica.chegadaTextField, v[1]);
            Gui.type(pratica.saidaTextField, v[2]);
            Gui.click(pratica.inserirButton);
            assertTrue(pratica.saidaTextArea.getText().endsWith("Correct input\n"), pratica.saidaTextArea.getText());
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void quizModeGradesFourRightSlots(String servidor) {
        GUI_EntradaTarefasServidores gui = abrir(servidor, CONJUNTO);
        Gui.click(gui.modoTesteRadioButton);
        concluir(gui);
        GUI_ModoTeste quiz = Gui.frame(GUI_ModoTeste.class);
        // Four slots of the fixed schedule are enough for a perfect grade: after A1 takes 4-6,
        // P1's second job runs 6-7.
        assertEquals("You provided enough scheduling points\nPerfect schedule: CONGRATULATIONS",
                Gui.quiz(quiz, "P1 0 1", "P2 1 3", "A1 4 6", "P1 6 7"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    void aTaskWithTypedOccurrencesKeepsExactlyThose(String servidor) {
        // Each pass builds a fresh window and runs the analysis again; A1 is given only the
        // occurrence 4, while A2 is given none.
        for (int vez = 0; vez < 5; vez++) {
            GUI_EntradaTarefasServidores gui = abrir(servidor, "P P1 1 5 0", "P P2 2 10 0", "A A1 2 10 0 4", "A A2 1 20 0");
            Gui.click(gui.analisarFinalRadioButton);
            concluir(gui);
            Gui.frame(GUI_EstatisticasMono.class);
            for (Tarefa t : alg(gui).getTarefasList())
                if (t.getNome().equals("A1"))
                    assertEquals("[4.0]", java.util.Arrays.toString(((TarefaAperiodica) t).getInstantesDeOcorrencia()));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"Deferrable Server", "Sporadic Server"})
    @Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void anAperiodicLoadFarAboveTheServerBudgetIsDrawnOnce(String servidor) {
        // A1 needs 5000 units against a server load of 3, so its single run spans many server
        // refills; the timeout bounds how long that may take.
        GUI_EntradaTarefasServidores gui = abrir(servidor, "P P1 1 5 0", "P P2 2 10 0", "A A1 5000 10000 0");
        Gui.click(gui.analisarFinalRadioButton);
        // Removing ".0 " lets the check pass whether the load is printed as 3 or 3.0.
        assertEquals("Using 3 time units as Server's load.", concluir(gui).replace(".0 ", " "));
        Gui.frame(GUI_EstatisticasMono.class);
        assertTrue(alg(gui).saidaDoEscalonamento.contains(": End of scheduling\n"), alg(gui).saidaDoEscalonamento);
        // The scheduling has to reach its end line with A1 still counted as one occurrence.
        assertEquals(1, alg(gui).getTarefasList().stream().filter(t -> t.getNome().equals("A1")).findFirst().get().getNumeroDeOcorrencias());
    }

    @Test
    void deferrableServerShowsTheAperiodicOccurrencesInAWindowOfItsOwn() {
        GUI_EntradaTarefasServidores gui = abrir("Deferrable Server", CONJUNTO);
        Gui.click(gui.analisarFinalRadioButton);
        concluir(gui);
        Gui.frame(GUI_EstatisticasMono.class);
        // The deferrable server opens its own window listing aperiodic occurrences; it is disposed
        // at the end so no window is left open.
        assertTrue(gui.listaX.isShowing());
        assertEquals(WindowConstants.DISPOSE_ON_CLOSE, gui.listaX.getDefaultCloseOperation());
        String texto = Gui.find(gui.listaX, javax.swing.JTextArea.class, null).getText();
        // D is arrival plus relative deadline: A1 arrives at 4 with deadline 10, giving 14, and A2
        // arrives at 7 with deadline 20, giving 27.
        assertTrue(texto.contains("Task A1 C:2.0 Arr: 4.0 D:14.0\nTask A2 C:"), texto);
        assertTrue(texto.contains(" Arr: 7.0 D:27.0\n"), texto);
        Gui.run(gui.listaX::dispose);
    }

    @Test
    void deferrableServerRunsEveryPeriodicJobThatArrivesDuringAnotherRun() {
        // P2 is released at 1, inside P1's first run from 0 to 2, and every later P2 release lands
        // at 11, 21 and so on.
        GUI_EntradaTarefasServidores gui = abrir("Deferrable Server", "P P1 2 5 0", "P P2 1 10 1", "A A1 1 10 0 3");
        Gui.click(gui.analisarFinalRadioButton);
        concluir(gui);
        Gui.frame(GUI_EstatisticasMono.class);
        for (Tarefa t : alg(gui).getTarefasList())
            if (t.getNome().equals("P2")) {
                // The releases at 1, 11, ..., 1491 make 150 jobs; each must be counted and must
                // have a finish time.
                assertEquals(150, t.getNumeroDeOcorrencias());
                assertEquals(150, t.getTemposTerminoDeExecucaoList().size());
                // A delivery time above P2's period of 10 is a miss, and the number of such
                // deliveries must match the recorded miss count.
                long atrasadas = t.getTemposEntregaList().stream().filter(e -> e > 10).count();
                assertEquals(atrasadas, t.getNumeroDeAtrasos());
            }
    }

    @Test
    void deferrableServerRefillInsideAnAperiodicRunIsKept() {
        GUI_EntradaTarefasServidores gui = abrir("Deferrable Server", CONJUNTO);
        concluir(gui);
        Gui.frame(GUI_GraficoMono.class);
        // A2's three units appear split into 7-9 and 10-11, after A1 spent two units at 4-6; only
        // the first ten slots are compared.
        assertEquals("[P1 0-1, P2 1-3, A1 4-6, P1 6-7, A2 7-9, A2 10-11, P1 11-12, P2 12-14, P1 15-16, P1 20-21]",
                TaxaMonotonicaTest.escalonamento(alg(gui).getEscalonamentoComparacao()).subList(0, 10).toString());
    }

    @Test
    void deferrableServerEndsWithAnAperiodicTaskPendingAtTheHorizon() {
        // A1 is given an occurrence at 1499 with load 5; the run must still log its
        // end-of-scheduling line.
        GUI_EntradaTarefasServidores gui = abrir("Deferrable Server", "P P1 1 5 0", "P P2 2 10 0", "A A1 5 10 0 1499");
        concluir(gui);
        Gui.frame(GUI_GraficoMono.class);
        assertTrue(alg(gui).saidaDoEscalonamento.contains(": End of scheduling\n"));
    }

    @Test
    void deferrableServerWritesItsFilesWhenTheLastEventIsARefill() {
        // P1 and P2 arrive at 2 and 4; the date string must be set and both files written.
        GUI_EntradaTarefasServidores gui = abrir("Deferrable Server", "P P1 1 5 2", "P P2 2 10 4", "A A1 1 10 0 3");
        concluir(gui);
        Gui.frame(GUI_GraficoMono.class);
        String data = alg(gui).getDataString();
        assertTrue(data != null && new File("Deferrable Server" + data + ".txt").isFile());
        assertTrue(new File("Deferrable Server" + data + " INPUT.txt").isFile());
    }

    @Test
    void sporadicServerChargesARunOnceAcrossARefill() {
        GUI_EntradaTarefasServidores gui = abrir("Sporadic Server", "P P1 1 5 0", "P P2 2 10 0", "A A1 1 10 0 3", "A A2 2 20 0 7");
        concluir(gui);
        Gui.frame(GUI_GraficoMono.class);
        // A1 spends one unit at 3-4 and A2 two units at 7-9.
        assertEquals("[P1 0-1, P2 1-3, A1 3-4, P1 5-6, A2 7-9, P1 10-11, P2 11-13, P1 15-16]",
                TaxaMonotonicaTest.escalonamento(alg(gui).getEscalonamentoComparacao()).subList(0, 8).toString());
        // The log must show 1.0 left when A2 finishes at 9, then a reload at 12 of 2.0, the amount
        // A2 used, bringing the load back to 3.0.
        String log = alg(gui).saidaDoEscalonamento;
        assertTrue(log.contains("Time 9.0: Task A2 finishes its execution (Server's current load = 1.0)"), log);
        assertTrue(log.contains("Time 12.0: Server reloaded with 2.0 (server's current load = 3.0)"), log);
    }

    @Test
    void sporadicServerEndsWhenTypedAndDrawnOccurrencesMix() {
        // Twenty-five fresh runs, each pairing A1's typed occurrence at 20 with A2, which has
        // none; every run must log end of scheduling.
        for (int vez = 0; vez < 25; vez++) {
            GUI_EntradaTarefasServidores gui = abrir("Sporadic Server", "P P1 1 5 0", "P P2 2 10 0", "A A1 2 10 0 20", "A A2 3 20 0");
            Gui.click(gui.analisarFinalRadioButton);
            concluir(gui);
            Gui.frame(GUI_EstatisticasMono.class);
            assertTrue(alg(gui).saidaDoEscalonamento.contains(": End of scheduling\n"));
        }
    }
}
