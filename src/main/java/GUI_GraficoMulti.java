import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Janela usada para ilustrar e salvar o gráfico de tarefas estilo Gantt conforme o algoritmo
  * de escalonamento para multiprocessadores selecionado */
public class GUI_GraficoMulti extends JInternalFrame implements ActionListener {

    Graphics2D g;
    BufferedImage grafico;                  //Imagem do gráfico
    Image graficoTemp;
    ArrayList<ObjetoTarefaParaGrafico> tarefas;     //Lista de tarefas a terem o gráfico gerado
    ImageIcon graficoIcon;                  //Icone do gráfico
    JPanel graficoPanel;                    //Painel que conterá o gráfico
    JPanel botoesPanel;                     //Painel que conterá os botões da janela
    JScrollPane scrollPane;                 //Scroll pane que conterá o painel do gráfico - proporciona a barra de rolagem
    JLabel graficoLabel;                    //Label que tecnicamente conterá o gráfico, através do seu icone
    JButton fecharButton;                   //Botão fechar
    JButton salvarButton;                   //Botão salvar
    JButton maisZoomButton;                 //Aumentar zoom (+ zoom)
    JButton menosZoomButton;                //Diminuir zoom (- zoom)
    JButton estatsButton;                   //Ir para Estatísticas
    JCheckBox reguaBox;                     //Checkbox para exibir uma régua móvel
    JComboBox processadorCombo;             //Será utilizado para exibir os processadores contidos na lista.
    String escalonador;                     //Algoritmo de escalonamento utilizado
    String dataString;
    ALG_Miope miopeAlg;
    Container container;
    Processador processadorSelecionado;
    ArrayList<Processador> processadores;   //Lista que contém todos os processadores disponíveis nesse ambiente multiprocessador
    int limite;                             //Tempo limite de geração de tarefas
    int X, Y;                               //Posições do mouse
    int escalaX;                            //Fator de escala do gráfico
    
    /** Construtor padrão
      * @param procs Lista que contém todos os processadores disponíveis nesse ambiente multiprocessador
      * @param lim Tempo limite de geração de tarefas
      * @param escal Algoritmo de escalonamento utilizado
      * @param miope Algoritmo de alocação usado, caso seja algum dos Miopes
      * @param data Data no formato string que indica quando os dados de escalonamento foram produzidos */
    public GUI_GraficoMulti(ArrayList<Processador> procs, int lim, String escal, ALG_Miope miope, String data) {
        super("Scheduling Plot - " + escal, false, true, true);        
        this.miopeAlg = miope;
        this.dataString = data;
        container = getContentPane();
        processadores = procs;
        // Fails if procs is empty; the window always opens showing the first processor.
        processadorSelecionado = procs.get(0);  //Será exibido inicialmente o gráfico do primeiro processador da lista
        tarefas = Utilitarios.prepararTarefasParaOGrafico(processadorSelecionado.getTarefasListTarefa());
        limite = lim;
        escalonador = escal;
        // Zoom starts at 2 pixels per time unit; aplicarZoom keeps escalaX within 1 to 16 by
        // doubling or halving.
        escalaX = 2; 
        // The image must exist before the ImageIcon is built from grafico below.
        gerarImagemDoGrafico();              
        reguaBox = new JCheckBox("Show ruler");
        reguaBox.addActionListener(this);
        graficoPanel = new JPanel();
        graficoPanel.setBackground(Color.BLACK);        
        
        graficoIcon = new ImageIcon(grafico);
        graficoLabel = new JLabel() {

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (reguaBox.isSelected()) {
                    g.setColor(Color.black);
                    g.drawLine(X, 0 , X, graficoPanel.getHeight());
                    // Converts the ruler's pixel X back to time by removing the 45-pixel left
                    // margin and dividing by the zoom: at escalaX 2, X = 145 shows t = 100 / 2 = 50.
                    g.drawString("t = " + ( (X - 45)/escalaX ), X+4, Y);
                    }
                }

            };
        graficoLabel.setIcon(graficoIcon);
        graficoLabel.addMouseMotionListener(new MouseMotionListener() {

            public void mouseDragged(MouseEvent e) {
                }

            public void mouseMoved(MouseEvent e) {
                if (reguaBox.isSelected()){
                    // The +1 shifts the ruler one pixel right of the cursor.
                    X = e.getX()+1;
                    Y = e.getY();
                    graficoLabel.repaint();
                    }
                }

            });
        graficoPanel.add(graficoLabel);        
        scrollPane = new JScrollPane(graficoPanel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setPreferredSize(new Dimension(620,375));
        processadorCombo = new JComboBox(preencherProcessadoresComboBox());
        processadorCombo.addActionListener(this);

        //Cria todos os botões da janela:
        maisZoomButton = new JButton("Zoom +");
            maisZoomButton.addActionListener(this);
        menosZoomButton = new JButton("Zoom -");
            menosZoomButton.addActionListener(this);
        salvarButton = new JButton("Save plot");
            salvarButton.addActionListener(this);
        estatsButton = new JButton("Statistics");
            estatsButton.addActionListener(this);            
        fecharButton = new JButton("Close");
            fecharButton.addActionListener(this);
        botoesPanel = new JPanel();
        montarGUI();
        }

    private void montarGUI() {
        botoesPanel.add(new JLabel("Processor:"));
        botoesPanel.add(processadorCombo);
        botoesPanel.add(maisZoomButton);
        botoesPanel.add(menosZoomButton);
        botoesPanel.add(salvarButton);
        botoesPanel.add(estatsButton);
        botoesPanel.add(fecharButton);
        botoesPanel.add(reguaBox);
        container.add(scrollPane, BorderLayout.NORTH);
        container.add(botoesPanel, BorderLayout.SOUTH);        
        pack();
        setVisible(true);
        }

 /**
 * Prepara o conteúdo do ComboBox baseado na lista de processadores existentes
 * @return nomes dos processadores
 */
private Object[] preencherProcessadoresComboBox() {
    Iterator it = processadores.iterator();
    Object[] retorno = new Object[processadores.size()];
    int i = 0;
    while (it.hasNext()) {
	Processador procTemp = (Processador) it.next();
        retorno[i] = procTemp.getNome();
        i++;
        }
    return retorno;
    }

    /**Gerar imagem do gráfico. */    
    public void gerarImagemDoGrafico() {                   
        int numeroDaTarefa = 0;
        boolean term = false;
        ObjetoTarefaParaGrafico tarefaTemp = null;

        // Image width is escalaX * limite + 90, giving a 45-pixel margin on each side of the time
        // axis. Height is 50 pixels per task plus 80 for header and footer. Example: limite 100 at
        // escalaX 2 gives 290 pixels wide; 3 tasks give 230 pixels high.
        grafico = new BufferedImage(escalaX * limite+90,(tarefas.size()*50)+80, BufferedImage.TYPE_INT_RGB);
        g = grafico.createGraphics();

        //Características do traço que desenhará as linhas:
        java.awt.BasicStroke stroke = new java.awt.BasicStroke(1.25f);
        g.setStroke(stroke);

        g.setColor(Color.WHITE);
        g.fillRect(0, 0, grafico.getWidth(), grafico.getHeight());
        g.setColor(Color.BLACK);
        //Desenha o retângulo principal que envolve todo o gráfico:
        g.drawRect(15,15,grafico.getWidth() - 30,grafico.getHeight() - 30);
        g.drawString(escalonador, (grafico.getWidth()/2)-35, 10);
        //Linha superior do gráfico que atravessa ele por completo:
        desenharLinhaPontilhada(g, 45, 30, grafico.getWidth() - 45, 30, 1, 1);
        //Linha inferior do gráfico que atravessa ele por completo:
        desenharLinhaPontilhada(g, 45, grafico.getHeight() - 30, grafico.getWidth() - 45, grafico.getHeight() - 30, 1, 1);

        /*Desenha as marcas de referência de tempo, de 10 em 10 unidades de tempo.
         * A marca inicial, as marcas a cada 50 pixels e a marca do limite são
         * pontilhadas e numeradas com o tempo correspondente; as demais são
         * apenas pequenas linhas de referência:*/        
        for (int e = 45; e <= (limite * escalaX) + 50; e = e + (10 * escalaX)) {
            // A mark is labelled at the origin and wherever its offset from the origin is a
            // multiple of 50 pixels. With step 10 * escalaX, at escalaX 2 this labels every 50
            // pixels (time 0, 25, 50...), and at escalaX 1 it labels every 50 time units.
            if (((e - 45) == 0) || ((((e - 45) % 50) == 0))) {
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1, 4);
                g.drawString("" + ((e - 45)/escalaX), e, 42);
            } else if ((e - 45) == (limite * escalaX)) {
                //Marca o limite do gráfico com o tempo correspondente:
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1, 4);
                g.drawString("" + ((e - 45)/escalaX), e, 42);
                    } else {
                        g.drawLine(e, 30, e, 32);   //Qualquer outra marca será apenas uma pequena linha de referência
                        g.drawLine(e, grafico.getHeight() - 30, e, grafico.getHeight() - 32);
                    }                
                }
        int[] xArray; //Array que conterá apenas três valores de posição X para a linha de chegada de uma tarefa
        int[] yArray; //Array que conterá apenas três valores de posição Y para a linha de chegada de uma tarefa        
        Color[] cores = new Color[5];
            cores[0] = new Color(153, 50, 204);
            cores[1] = new Color(58, 95, 205);
            cores[2] = new Color(102, 205, 0);
            cores[3] = new Color(255, 106, 106);
            cores[4] = new Color(135, 206, 250);
        //Pela lista de tarefas, desenha uma linha pra cada uma, a cada 50 pixels, começando por y = 80:
        Iterator<ObjetoTarefaParaGrafico> it = tarefas.iterator();
        while (it.hasNext()) {
            tarefaTemp = it.next();
            // Colours cycle every 5 tasks, so task 0 and task 5 share a colour.
            g.setColor(cores[numeroDaTarefa % 5]);            
            // Baseline of each task row: y = 80 + 50 * row. Bars and markers are drawn between y +
            // 54 and y + 80 relative to the row start.
            g.drawLine(45, (numeroDaTarefa* 50) + 80, (escalaX * limite) + 45, (numeroDaTarefa* 50) + 80);
            // A null list of start times means the task never ran; the else branch writes "Never
            // executed" instead of drawing bars.
            if (tarefaTemp.getTemposDeInicio() != null) {
                //Plota todos os pontos onde são recebidas ocorrências de uma tarefa, até o limite de geração
                float[] listaOcorrenciasTemp = tarefaTemp.getTemposDeOcorrencias();                
                boolean saiu = false;                
                // Assumes occurrence times are ascending: the first one beyond limite stops the
                // loop for that task.
                for (int z = 0; z < listaOcorrenciasTemp.length && (!saiu); z++){
                    if (listaOcorrenciasTemp[z] <= limite) {
                        g.drawLine(45 + ((int)listaOcorrenciasTemp[z])* escalaX, (numeroDaTarefa* 50) + 50, 45 + ((int)listaOcorrenciasTemp[z])*escalaX, (numeroDaTarefa* 50) + 80);
                        //Para desenhar a linha de chegada de tarefa por ocorrências:
                        xArray = new int[] {45 + ((int)listaOcorrenciasTemp[z])*escalaX, (45 + ((int)listaOcorrenciasTemp[z])*escalaX) + 3, (45 + ((int)listaOcorrenciasTemp[z])*escalaX) - 3 };
                        yArray = new int[] {(numeroDaTarefa* 50) + 48, (numeroDaTarefa* 50) + 54, (numeroDaTarefa* 50) + 54 };
                        g.fillPolygon(xArray, yArray, 3);
                        }
                    else {
                        //Ocorrência além do limite de geração: as demais não são plotadas
                        saiu = true;
                        }
                    }

                for (int i = 0; i < tarefaTemp.getTemposDeInicio().size(); i++) {
                    Float inicio = (Float)tarefaTemp.getTemposDeInicio().get(i);
                    // Defaults to limite when there is no matching end time, so an execution that
                    // has not finished is drawn up to the edge of the plot.
                    Float termino = (float)limite;
                    if (i < tarefaTemp.getTemposDeTermino().size()) {
                        if (((Float)tarefaTemp.getTemposDeTermino().get(i)) < 0) {                            
                            //Um valor negativo indica que a tarefa explicitamente perdeu o deadline;
                            //Math.abs() recupera o tempo de término:
                            term = true;
                            }
                        // The sign only flags a missed deadline; the magnitude is the end time.
                        termino = Math.abs(((Float)tarefaTemp.getTemposDeTermino().get(i)));
                        }
                    // Clamping to limite also clears the missed-deadline flag, because the task
                    // did not end inside the plotted window.
                    if (termino > limite) {
                        termino = (float)limite;
                        term = false;   //A tarefa nem chegou a terminar
                        }
                    // Executions starting after limite are skipped entirely.
                    if (!(inicio > limite)) {
                        if (tarefaTemp.isMigrada()) {               //Migração de tarefa
                            //Plota uma barra com um traço 3D capaz de representa-la melhor:                        
                            g.setColor(cores[numeroDaTarefa % 5]);
                            // Migrated tasks draw a raised bar. Its width is escalaX times the
                            // truncated duration, so an execution shorter than one time unit may
                            // have zero width.
                            g.fill3DRect(45 + (escalaX * inicio.intValue()), (numeroDaTarefa* 50) + 54, escalaX * (termino.intValue() - inicio.intValue()), 26, true);
                            }
                         else {
                            g.drawLine(45 + (escalaX * inicio.intValue()), (numeroDaTarefa* 50) + 80, 45 + (escalaX * inicio.intValue()), (numeroDaTarefa* 50) + 54);
                            g.drawLine(45 + (escalaX * termino.intValue()), (numeroDaTarefa* 50) + 80, 45 + (escalaX * termino.intValue()), (numeroDaTarefa* 50) + 54);
                            // A white dashed line over the baseline marks the span of a
                            // non-migrated execution.
                            g.setColor(Color.white);
                            desenharLinhaPontilhada(g, 45 + (escalaX * inicio.intValue()), (numeroDaTarefa* 50) + 80, 45 + (escalaX * termino.intValue()), (numeroDaTarefa* 50) + 80, 1, 5);
                            g.setColor(cores[numeroDaTarefa % 5]);
                            g.drawLine(45 + (escalaX * inicio.intValue()), (numeroDaTarefa* 50) + 54, 45 + (escalaX * termino.intValue()), (numeroDaTarefa* 50) + 54);
                            }


                        if (term) {
                            //A tarefa perdeu o deadline: desenha um triângulo no ponto final da linha/barra
                            xArray = new int[] {45 + (termino.intValue() * escalaX), (45 + (termino.intValue() * escalaX)) + 3, (45 + (termino.intValue() * escalaX)) - 3 };
                            yArray = new int[] {(numeroDaTarefa* 50) + 80, (numeroDaTarefa* 50) + 76, (numeroDaTarefa* 50) + 76 };
                            g.fillPolygon(xArray, yArray, 3);
                            }
                        // Resets the flag for the next execution. It is not reset when inicio is
                        // beyond limite, so a flag set there carries over to the next execution.
                        term = false;
                        }
                    }
                
                //Escreve o nome da tarefa no canto esquerdo do gráfico:
                g.drawString(tarefaTemp.getNome(), 25, (numeroDaTarefa* 50) + 72);
                numeroDaTarefa++;
                } else {
                    g.drawString(tarefaTemp.getNome(), 25, (numeroDaTarefa* 50) + 72);
                    g.drawString("Never executed", 85, (numeroDaTarefa* 50) + 72);
                    numeroDaTarefa++;
                    }
                }        
        }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == fecharButton) {
            try {
                setClosed(true);
                } catch (PropertyVetoException ex) {
                ex.toString();
                }
            } else if (e.getSource() == processadorCombo) {
                int indice = processadorCombo.getSelectedIndex();
                // The combo index matches the processadores index, because
                // preencherProcessadoresComboBox fills the names in list order.
                processadorSelecionado = processadores.get(indice);
                // The task list must be rebuilt before gerarImagemDoGrafico, because image height
                // depends on tarefas.size().
                tarefas = Utilitarios.prepararTarefasParaOGrafico(processadorSelecionado.getTarefasListTarefa());
                gerarImagemDoGrafico();
                graficoIcon = new ImageIcon(grafico);
                graficoLabel.setIcon(graficoIcon);
                repaint();                
                } else if (e.getSource() == reguaBox) {
                    if (!reguaBox.isSelected()) {
                        graficoLabel.repaint();
                        }
                    } else if ((e.getSource() == maisZoomButton) || (e.getSource() == menosZoomButton)) {
                    aplicarZoom(e);
                    container.repaint();
                    } else if (e.getSource() == estatsButton) {
                        processadorSelecionado.getTarefasListTarefa();
                        //Cria e exibe a janela de estatisticas
                        GUI_EstatisticasMulti guiEstats = new GUI_EstatisticasMulti(processadores, escalonador, dataString);
                        GUI_DesktopView.CriarJInternalFrame(guiEstats);
                        } else if (e.getSource() == salvarButton) {
                            //Salva o resultado do escalonamento gerado como um arquivo de imagem
                            salvarGrafico();
                            }
        }

    private void aplicarZoom(ActionEvent ev) {
        //aplicar Zoom de acordo com o botão selecionado:
        if (ev.getSource() == maisZoomButton) {
            // Zoom-in doubles the scale: 2, 4, 8, 16. The button is disabled at 16.
            escalaX = escalaX * 2;
            gerarImagemDoGrafico();
            if (escalaX > 1) {
                menosZoomButton.setEnabled(true);
                }
            if (escalaX == 16) {
                maisZoomButton.setEnabled(false);
                }
            } else {
                // Zoom-out halves the scale only if the result stays at least 1.
                if ((escalaX / 2) >= 1) {
                escalaX = escalaX / 2;
                gerarImagemDoGrafico();
                    }
                if (escalaX == 1) {
                menosZoomButton.setEnabled(false);
                    }
                if (escalaX < 16) {
                maisZoomButton.setEnabled(true);
                    }
                }
        //Cria a imagem utilizando a imagem do gráfico modificada:
        graficoIcon = new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);

        scrollPane.setPreferredSize(new Dimension(620,375));
        }

    private void salvarGrafico() {
        try {
            // The file is written to the working directory, named from the algorithm, the data
            // string and the processor. Saving again for the same combination overwrites it.
            File file = new File(escalonador + dataString + " " + processadorSelecionado.getNome() +".png");
            ImageIO.write(grafico, "png", file);
            JOptionPane.showMessageDialog(null, "Image saved as " + file.getName() + " with success", "Image saved...", JOptionPane.INFORMATION_MESSAGE);
            } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error trying to save image!", "Error...", JOptionPane.ERROR_MESSAGE);
            }
        }

    public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2, int y2, double tamanhoDoPontilhado, double tamanhoDoEspaco) {
        //Este método cria uma linha pontilhada.
        if ((x1 == x2) && (y1 == y2)) {
            g.drawLine(x1, y1, x2, y2);
            return;
            }
        // Length of the segment. Each step advances by (dot + gap) along the line, and each dot
        // covers tamanhoDoPontilhado of it.
        double tamanhoDaLinha = Math.sqrt((((x2 - x1)*(x2 - x1)))+(((y2 - y1)*(y2 - y1))));
        //Incrementos em x e y para cada passo (pontilhado + espaço) e para cada pontilhado
        double xIncEspaco = (x2 - x1)/(tamanhoDaLinha/(tamanhoDoPontilhado + tamanhoDoEspaco));
        double yIncEspaco = (y2 - y1)/(tamanhoDaLinha/(tamanhoDoPontilhado + tamanhoDoEspaco));
        double xIncPontilhado = (x2 - x1)/(tamanhoDaLinha/(tamanhoDoPontilhado));
        double yIncPontilhado = (y2 - y1)/(tamanhoDaLinha/(tamanhoDoPontilhado));
        int contador = 0;
        // Example: a 100-pixel line with dot 1 and gap 4 draws dots at 0, 5, ..., 95.
        for (double i = 0; i < (tamanhoDaLinha - tamanhoDoPontilhado); i = i + tamanhoDoPontilhado + tamanhoDoEspaco) {
                g.drawLine((int)(x1 + (xIncEspaco*contador)), (int)(y1+(yIncEspaco * contador)), (int)((x1 + (xIncEspaco*contador))+xIncPontilhado), (int)((y1 + (yIncEspaco*contador))+yIncPontilhado));
                contador++;
                }
            // Draws the leftover piece up to the end point so the line reaches x2, y2.
            if ((tamanhoDoPontilhado + tamanhoDoEspaco)*contador <= tamanhoDaLinha) {
                    g.drawLine((int) (x1 + (xIncEspaco*contador)), (int)(y1+(yIncEspaco*contador)), x2, y2);
                    }
                }

}
