/*
 * Swing window that shows aperiodic task occurrences as read-only text. For each task in the given
 * list it appends the name, load, arrival and deadline to a text area, then shows itself.
 * initComponents must run first because it creates saida and the scroll pane that the constructor
 * writes into. The layout lets the scroll pane fill the panel and the panel fill the window.
 */
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;

public class ocorrAperiodicasFrame extends JFrame {

    /** Creates new form ocorrAperiodicasFrame */
    public ocorrAperiodicasFrame(ArrayList<TarefaAperiodica> ocorrAperiodicasList) {
        initComponents();
        this.setTitle(  "Aperiodic occurrences ");
        saida.append("List of occurrences of drawn aperiodic tasks\n");
        saida.setEditable(false);
        saida.append("Occurrences: \n");
        TarefaAperiodica tarefa;
        // An empty list still shows the window with just the two header lines; a null list throws
        // NullPointerException before the window is shown.
        Iterator<TarefaAperiodica> iterador= ocorrAperiodicasList.iterator(); // resgatar a lista de ocorrencias aperiodicas
        
        while(iterador.hasNext()){
            tarefa=iterador.next();
            saida.append("Task " + tarefa.getNome() + " C:" + tarefa.getCarga() + " Arr: " + tarefa.getChegada() + " D:" + tarefa.getDeadline() + "\n"); 
        
            tarefa.getInstantesDeOcorrencia();
        }
        // Shown only after all lines are appended, so the window opens with the full list.
        this.setVisible(true);
    }

    private ocorrAperiodicasFrame() {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        saida = new javax.swing.JTextArea();

        // Closing this window closes only this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        saida.setColumns(20);
        saida.setRows(5);
        jScrollPane1.setViewportView(saida);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the frame from the preferred sizes above, so it must come after both layouts
        // are set.
        pack();
    }


    // Variables declaration - do not modify
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea saida;
    // End of variables declaration

}
