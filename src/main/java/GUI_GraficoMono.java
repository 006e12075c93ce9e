import java.awt.BasicStroke;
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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GUI_GraficoMono extends JInternalFrame implements ActionListener
{
    Graphics2D g;
    BufferedImage grafico;
    Image graficoTemp;
    ArrayList<ObjetoTarefaParaGrafico> tarefas;

    ImageIcon graficoIcon;
    JPanel graficoPanel, botoesPanel;
    JScrollPane scrollPane;
    JLabel graficoLabel;
    JButton fecharButton, salvarButton,
            maisZoomButton, menosZoomButton, estatsButton;
    JCheckBox reguaBox;

    String escalonador, dataString;
    ALG_TaxaMonotonica taxaMonotonicaAlg;
    Container container;

    int limite, X, Y, escalaX;

    public GUI_GraficoMono(ArrayList<ObjetoTarefaParaGrafico> tarefs,
            int lim, String escal, ALG_TaxaMonotonica taxa, String data)
    {
        // The frame is not resizable but can be closed and maximized.
        super("Scheduling Plot - " + escal, false, true, true);

        //Inicializando os atributos
        this.taxaMonotonicaAlg = taxa;
        this.dataString = data;
        this.container = this.getContentPane();
        this.tarefas = tarefs;
        this.limite = lim;
        this.escalonador = escal;
        // escalaX is the number of pixels per time unit. Zoom keeps it a power of two from 1 to
        // 16.
        this.escalaX = 2;                  //escalaX é o fator de zoom do grafico

        //Este método cria a imagem do gráfico, Desenha tudo nela
        //e armazena dentro do atributo "grafico"
        this.gerarImagemDoGrafico();

        reguaBox = new JCheckBox("Show ruler");
        reguaBox.addActionListener(this);

        //Criando o JPanel aonde se coloca o gráfico
        graficoPanel = new JPanel();
        graficoPanel.setBackground(Color.WHITE);

        //E colocando a imagem numa label para ser apresentada
        graficoIcon = new ImageIcon(grafico);
        graficoLabel = new JLabel()
        {
            @Override
            protected void paintComponent(Graphics g)//para desenhar a linha
            {
                super.paintComponent(g);

                if(reguaBox.isSelected())
                {
                    g.setColor(Color.black);
                    g.drawLine(X, 0, X, graficoPanel.getHeight());
                    // Converts the mouse pixel back to a time value by removing the 45 px left
                    // margin and dividing by the zoom: with escalaX = 2 and X = 145 the label
                    // reads 100 / 2 = 50.
                    g.drawString("t = " + ((X - 45) / escalaX), X + 4, Y);
                }
            }
        };
        graficoLabel.setIcon(graficoIcon);

        //E por fim adicionando eventos
        graficoLabel.addMouseMotionListener(new MouseMotionListener() //movimento do mouse
        {
            public void mouseDragged(MouseEvent e) {}

            public void mouseMoved(MouseEvent e)
            {
                if(reguaBox.isSelected())
                {
                    // Shifts the ruler one pixel right of the pointer so the line is not drawn
                    // under the cursor. X and Y are only updated while the ruler box is checked.
                    X = e.getX() + 1;
                    Y = e.getY();
                    graficoLabel.repaint();
                }
            }
        });

        graficoPanel.add(graficoLabel);

        scrollPane = new JScrollPane(graficoPanel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setPreferredSize(new Dimension(620, 375));
        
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

        this.montarGUI();
    }

    private void montarGUI()
    {
        this.botoesPanel.add(maisZoomButton);
        this.botoesPanel.add(menosZoomButton);
        this.botoesPanel.add(salvarButton);
        this.botoesPanel.add(estatsButton);
        this.botoesPanel.add(fecharButton);
        this.botoesPanel.add(reguaBox);

        container.add(scrollPane, BorderLayout.NORTH);
        container.add(botoesPanel, BorderLayout.SOUTH);

        this.pack();
        this.setVisible(true);
    }

    public void gerarImagemDoGrafico()   //Este método gera a imagem do gráfico
    {
        //Variáveis usadas para criar o gráfico
        int numeroDaTarefa = 0;
        int[] xArray = new int[3];
        int[] yArray = new int[3];
        boolean term = false;
        Float inicio, termino;
        ObjetoTarefaParaGrafico tarefaTemp = null;

        //Inicializando a imagem, tamanho do gráfico é determinado aqui
        grafico = new BufferedImage(escalaX * limite + 90,
                (tarefas.size()) * 50 + 80,
                BufferedImage.TYPE_INT_RGB);
        g = grafico.createGraphics();

        //Definindo o traço do gráfico
        BasicStroke stroke = new BasicStroke(1.25f);
        g.setStroke(stroke);

        //Definindo cor para poder jogar toda a imagem em branco
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, grafico.getWidth(), grafico.getHeight());

        //O título do gráfico é impresso na margem de cima, em y = 10
        g.setColor(Color.BLACK);
        g.drawRect(15, 15, grafico.getWidth() - 30, grafico.getHeight() - 30);
        // The title is centred roughly by shifting it 35 px left of the middle.
        g.drawString(escalonador, (grafico.getWidth() / 2) - 35, 10); //desenha o titulo do gráfico

        // Dotted frame lines at the top and bottom of the plot area, 30 px from the image edges.
        desenharLinhaPontilhada(g, 45, 30, grafico.getWidth() - 45, 30, 1, 1);
        desenharLinhaPontilhada(g, 45, grafico.getHeight() - 30, grafico.getWidth() - 45,
                grafico.getHeight() - 30, 1, 1);

        //Imprime os valores no eixo X
        for(int e = 45; e <= limite * escalaX + 50; e += 10 * escalaX)
        {
            if(e - 45 == 0 || (e - 45) % 50 == 0)
            {
                //Com uma linha pontilhada
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1, 4);

                //E imprimindo o valor
                g.drawString("" + ((e - 45) / escalaX), e, 42);
            }
            else if((e - 45) == (limite * escalaX))
            {
                //Com uma linha pontilhada
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight() - 30, 1, 4);

                //E imprimindo o valor
                g.drawString("" + ((e - 45) / escalaX), e, 42);
            }
            else
            {
                //São imprimidos somente dois tracos para separar
                //a parte pontilhada
                g.drawLine(e, 30, e, 32);
                g.drawLine(e, grafico.getHeight() - 30, e, grafico.getHeight() - 32);
            }
        }

        //Variáveis auxiliares para pintar e formatar o gráfico
        Color[] cores = new Color[5];
        cores[0] = new Color(153, 50, 204);
        cores[1] = new Color(255, 106, 106);
        cores[2] = new Color(102, 205, 0);
        cores[3] = new Color(58, 95, 205);
        cores[4] = new Color(135, 206, 250);

        //Agora vamos montar o gráfico das tarefas
        Iterator<ObjetoTarefaParaGrafico> it = tarefas.iterator();

        while(it.hasNext())
        {
            tarefaTemp = it.next();
            // Colours repeat every 5 tasks.
            g.setColor(cores[numeroDaTarefa % 5]);
            // The task baseline sits at y = 80 + 50 per task, spanning the whole time axis.
            g.drawLine(45, (numeroDaTarefa * 50) + 80, escalaX * limite + 45, (numeroDaTarefa * 50) + 80);

            if(tarefaTemp.getTemposDeInicio() != null)
            {
                //Imprimindo a linha do tempo para as ocorrencias da tarefa
                //Começaremos desenhando as ocorrência no início do gráfico
                float[] listaOcorrenciasTemp = tarefaTemp.getTemposDeOcorrencias();
                // The loop stops at the first occurrence past limite, so the list is expected in
                // ascending order. The cast binds before the multiplication, so fractional times
                // are truncated before scaling.
                for(int z = 0; z < listaOcorrenciasTemp.length && listaOcorrenciasTemp[z] <= limite; z++)
                {
                    //Desenhando a linha e a seta indicando a ocorrencia
                    g.drawLine(45 + (int) listaOcorrenciasTemp[z] * escalaX,
                            (numeroDaTarefa * 50) + 50,
                            45 + (int) listaOcorrenciasTemp[z] * escalaX,
                            (numeroDaTarefa * 50) + 80);

                    xArray[0] = 45 + (int) listaOcorrenciasTemp[z] * escalaX;
                    xArray[1] = 45 + (int) listaOcorrenciasTemp[z] * escalaX + 3;
                    xArray[2] = 45 + (int) listaOcorrenciasTemp[z] * escalaX - 3;
                    yArray[0] = (numeroDaTarefa * 50) + 48;
                    yArray[1] = (numeroDaTarefa * 50) + 54;
                    yArray[2] = (numeroDaTarefa * 50) + 54;
                    g.fillPolygon(xArray, yArray, 3);
                }

                //Agora vamos para os tempos de inicio e de termino
                for(int i = 0; i < tarefaTemp.getTemposDeInicio().size(); i++)
                {
                    inicio = (Float) tarefaTemp.getTemposDeInicio().get(i);
                    // With no matching end time, the interval is taken to run to the end of the
                    // plot.
                    termino = (float) limite;

                    if(i < tarefaTemp.getTemposDeTermino().size())
                    {
                        //Se houver termino, este sera pego para a variavel termino
                        if((Float) tarefaTemp.getTemposDeTermino().get(i) < 0)
                            term = true;
                        
                        termino = Math.abs((Float) tarefaTemp.getTemposDeTermino().get(i));
                    }

                    //Se o tempo de término for maior que o limite, o término sera igual ao limite
                    if(termino > limite)
                    {
                        termino = (float) limite;
                        term = false;
                    }

                    //Apenas trascamos o gráfico se o inicio e termino estiverem no range de 0 a limite
                    if(inicio <= limite && termino <= limite)
                    {
                        //Começaremos a marcar o tempo de início
                        g.drawLine(45 + escalaX * inicio.intValue(), (numeroDaTarefa * 50) + 80,
                                45 + escalaX * inicio.intValue(), (numeroDaTarefa * 50) + 54);

                        //Em seguida a do término
                        g.drawLine(45 + escalaX * termino.intValue(), (numeroDaTarefa * 50) + 80,
                                45 + escalaX * termino.intValue(), (numeroDaTarefa * 50) + 54);
                        
                        //Traçando a linha pontilhada na transição de uma posicao para outra
                        g.setColor(Color.white);

                        //A linha do gráfico é desenhada toda em pontilhada
                        desenharLinhaPontilhada(g, 45 + escalaX * inicio.intValue(),
                                (numeroDaTarefa * 50) + 80, 45 + escalaX * termino.intValue(),
                                (numeroDaTarefa * 50) + 80, 1, 5);
                        
                        // Restores the task colour, because the dashed pass left the colour set to
                        // white.
                        g.setColor(cores[numeroDaTarefa % 5]);

                        //E a linha do meio, que não é pontilhada
                        g.drawLine(45 + escalaX * inicio.intValue(), (numeroDaTarefa * 50) + 54,
                                45 + escalaX * termino.intValue(), (numeroDaTarefa * 50) + 54);

                        //Se tiver perdido prazo, marcamos a perda de prazo
                        if(term)
                        {
                            //xArray[0] = posicao do termino na escala (ponta do triângulo)
                            //xArray[1] = posicao do termino com margem de mais 3 pixels
                            //xArray[2] = posicao do termino com margem de menos 3 pixels
                            xArray[0] = 45 + termino.intValue() * escalaX;
                            xArray[1] = 45 + termino.intValue() * escalaX + 3;
                            xArray[2] = 45 + termino.intValue() * escalaX - 3;
                            yArray[0] = (numeroDaTarefa * 50) + 80;
                            yArray[1] = (numeroDaTarefa * 50) + 76;
                            yArray[2] = (numeroDaTarefa * 50) + 76;
                            g.fillPolygon(xArray, yArray, 3);
                        }
                    }

                    // term is reset for every interval so one missed deadline does not mark the
                    // following ones.
                    term = false;
                }
                //Em seguida é preenchida a legenda do eixo Y
                g.drawString(tarefaTemp.getNome(), 25, (numeroDaTarefa * 50) + 72);
                numeroDaTarefa++;
            }
            else
            {
                //Se não houver inicio para tarefa, escreveremos na legenda
                g.drawString(tarefaTemp.getNome(), 25, (numeroDaTarefa * 50) + 72);
                // Tasks with no start times keep their band and are labelled instead of plotted.
                g.drawString("Never executed", 85, (numeroDaTarefa * 50) + 72);
                numeroDaTarefa++;
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == fecharButton)
        {
            try
            {
                this.setClosed(true);
            }
            catch(PropertyVetoException ex)
            {
                // A vetoed close is ignored and the frame stays open.
                ex.toString();
            }
        }
        else if(e.getSource() == this.reguaBox)
        {
            // Unchecking the box needs a repaint to erase the last ruler line. Checking it waits
            // for the next mouse move instead.
            if(!reguaBox.isSelected())
                graficoLabel.repaint();
        }
        else if(e.getSource() == this.maisZoomButton ||
                e.getSource() == this.menosZoomButton)
        {
            this.aplicarZoom(e);
            container.repaint();
        }
        else if(e.getSource() == this.estatsButton)
        {
            // Statistics come from the algorithm's task list, not from the plotted task objects.
            ArrayList<Tarefa> tarefasList = this.taxaMonotonicaAlg.getTarefasList();
            GUI_DesktopView.CriarJInternalFrame(
                    new GUI_EstatisticasMono(tarefasList, escalonador, dataString));
        }
        else if(e.getSource() == this.salvarButton)
        {
            this.salvarGrafico();
            // Saving is allowed once per window, even when the write failed.
            this.salvarButton.setEnabled(false);
        }
    }

    private void aplicarZoom(ActionEvent ev)
    {
        //Para a função de zoom, apenas iremos fazer um novo gráfico
        //e recriar a imagem com a nossa escala, -
        //isso é feito dentro do mét0do gerarImagemDoGrafico
        if(ev.getSource() == this.maisZoomButton)
        {
            // Zoom in doubles the scale and disables itself at 16. Zoom out halves it and disables
            // itself at 1, so the image width stays bounded.
            escalaX *= 2;
            this.gerarImagemDoGrafico();

            if(escalaX > 1)
                menosZoomButton.setEnabled(true);

            if(escalaX == 16)
                maisZoomButton.setEnabled(false);
        }
        else
        {
            // Zoom out only halves while the result stays at least 1, so escalaX never reaches 0.
            if(escalaX / 2 >= 1)
            {
                escalaX /= 2;
                this.gerarImagemDoGrafico();
            }

            if(escalaX == 1)
                menosZoomButton.setEnabled(false);

            if(escalaX < 16)
                maisZoomButton.setEnabled(true);
        }

        // The icon has to be rebuilt because gerarImagemDoGrafico replaced the grafico object. The
        // old icon still shows the old image.
        graficoIcon = new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);
        scrollPane.setPreferredSize(new Dimension(620, 375));
    }

    private void salvarGrafico()
    {
        try
        {
            // The file name is built from the scheduler name and the date string, relative to the
            // working directory. An existing file with that name is overwritten.
            File file = new File(this.escalonador + this.dataString + ".png");
            ImageIO.write(grafico, "png", file);

            JOptionPane.showMessageDialog(null,
                    "Image saved as " + file.getName() + " with success",
                    "Image saved...", JOptionPane.INFORMATION_MESSAGE);
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(null,
                    "Error trying to save image!",
                    "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Draws a dashed line as segments tamanhoDoPontilhado long, followed by gaps tamanhoDoEspaco
     * long. For example, a 100 px line with dash 1 and gap 4 gives about 20 dashes, one every 5
     * px.
     */
    public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2, int y2,
            double tamanhoDoPontilhado, double tamanhoDoEspaco)
    {
        //Se a linha estiver em um ponto do tempo, ela sera desenhada na cor definida
        if(x1 == x2 && y1 == y2)
        {
            g.drawLine(x1, y1, x2, y2);
            return;
        }

        //Variáveis que serão utilizadas para o tamanho e incremento da linha
        double tamanhoDaLinha = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        // These are the per-period x and y steps along the line. One period is one dash plus one
        // gap, scaled by the line's direction.
        double xIncEspaco = (x2 - x1) / (tamanhoDaLinha / (tamanhoDoPontilhado + tamanhoDoEspaco));
        double yIncEspaco = (y2 - y1) / (tamanhoDaLinha / (tamanhoDoPontilhado + tamanhoDoEspaco));

        double xIncPontilhado = (x2 - x1) / (tamanhoDaLinha / tamanhoDoPontilhado);
        double yIncPontilhado = (y2 - y1) / (tamanhoDaLinha / tamanhoDoPontilhado);

        int contador = 0;                                               //contador conta quantas vezes vai pintar o espaço e a linha
        double i = 0;                                                   //variavel de condicao de parada da linha

        // The loop stops before a dash would overrun the end point.
        while(i < tamanhoDaLinha - tamanhoDoPontilhado)                //garante que vai até o final da linha com espaços
        {
            g.drawLine((int) (x1 + (xIncEspaco * contador)),           //inicio do traço
                    (int) (y1 + (yIncEspaco * contador)),
                    (int) (x1 + (xIncEspaco * contador) + xIncPontilhado),//fim do traço
                    (int) (y1 + (yIncEspaco * contador) + yIncPontilhado));
            i += tamanhoDoPontilhado + tamanhoDoEspaco;
            contador++;
        }

        // Any leftover length shorter than a full period is drawn solid to reach x2, y2 exactly.
        if((tamanhoDoPontilhado + tamanhoDoEspaco) * contador <= tamanhoDaLinha)          //sobra uma parte de linha
            g.drawLine((int) (x1 + (xIncEspaco * contador)), (int) (y1 + (yIncEspaco * contador)), x2, y2);
    }
}
