/*
 * An internal window that runs a scheduling drill. The user enters each slot of a precomputed
 * schedule in order: the task, the instant it takes the CPU and the instant it releases it. The
 * constructor copies the expected schedule and task list, fills the task chooser and lays out the
 * form. avaliarEntrada checks each answer against the slot at indice and advances only on a match;
 * each match calls gerarImagemDoGrafico, which redraws all confirmed slots as a time chart into an
 * off-screen image shown by a label. escalaX, the pixels per time unit, is shared by the chart,
 * its ticks and the mouse ruler, and each zoom step rebuilds the image.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import se.datadosen.component.RiverLayout;

/**
 * Scheduling Practice Mode GUI
 * Receives a Scheduling Algorithm, Task Set and Algorithm Name, and executes Practice Mode
 */


public class GUI_ModoAprendizado extends JInternalFrame implements ActionListener
{
    /**
     * Tasks defined by the user
     */
    ArrayList<TarefaParaComparacao> tarefasList; 

    /**
     * Resulting scheduling from Algorithm
     */
    ArrayList<TarefaParaComparacao> escalonamentoAlg;
    
    /**
     * Schedling from Algorithm as Array
     */
    TarefaParaComparacao[] escalRTsim; 

    /**
     * List With Task Names
     */
    ArrayList<String> nomeTarefas; 

    /**
     * Array With Task Names
     */
    String[] vetorNomes; 

    /**
     * Scheduling Algorithm Name
     */
    String nomeEscal; 

    /**
     * Defines the X scale in the chart
     */
    int escalaX;
    
    /**
     * Mouse position for the ruler, written by the motion listener and read by the label's paint
     * method; X is the pixel column of the vertical line.
     */
    int X;
    int Y;

    /**
     * Counts consecutive wrong inputs
     */
    int numerr; 
    
    int tamanhoEscalonamento;
    /**
     * Time span in time units that the tick loop covers; it bounds the ticks and is independent of
     * the image width.
     */
    float limite;
    
    /**
     * Position in escalRTsim of the slot the user must enter next.
     */
    int indice;
    /**
     * Index of the last confirmed slot; the chart draws slots 0 through this index inclusive.
     */
    int indiceGrafico;

    Container container;
    JPanel painelGrafico;
    JPanel painelBotoes;
    JButton inserirButton;
    JButton cancelarButton;
    JButton zoomMaisButton;
    JButton zoomMenosButton; 
    JLabel nomeLabel;
    JLabel chegadaLabel;
    JLabel saidaLabel;
    JLabel cargaLabel;
    JLabel graficoLabel;
    JLabel reguaLabel;
    
    JTextField chegadaTextField;
    JTextField saidaTextField;
    JTextField cargaTextField;
    JTextArea saidaTextArea;
    
    JComboBox tarefaComboBox;
    JCheckBox reguaBox;
    
    JScrollPane painelGraficoScroll;
    JScrollPane saidaTextAreaScroll;

    /**
     * Drawing context for grafico; both are replaced on every regeneration, so the image is
     * rebuilt from scratch at the current zoom.
     */
    Graphics2D g;
    BufferedImage grafico;
    ImageIcon graficoIcon;


    /**
     * Constructor
     */
    public GUI_ModoAprendizado(ArrayList<TarefaParaComparacao> escal, float limite, ArrayList<TarefaParaComparacao> tComparacao, String nomeEscal)
    {
        // Title plus flags: not resizable, closable, maximizable.
        super("Practice Mode - "+nomeEscal,false,true,true);
        setPreferredSize( new Dimension(740,480) );
        this.escalonamentoAlg = new ArrayList<TarefaParaComparacao>(escal);
        this.tarefasList = new ArrayList<TarefaParaComparacao>(tComparacao);
        this.nomeEscal = nomeEscal;
        
        // Estimates slots per exercise as the expected schedule length divided by one less than
        // the task count, e.g. 12 slots and 4 tasks give 12/3 = 4; with two or fewer tasks it is
        // the slot count minus one, e.g. 7 slots give 6.
        int tam = (tarefasList.size()>2)? (escalonamentoAlg.size()/(tarefasList.size()-1)): (escalonamentoAlg.size()-1);

        // The number of slots the user must enter, at most 10. It drives the end-of-exercise
        // check, the finish estimate and the chart width.
        tamanhoEscalonamento = (tam > 10) ? 10 : tam;
        this.limite = limite;
        
        // Array form of the expected schedule, indexed by indice when checking answers and by the
        // chart loops.
        escalRTsim = escalonamentoAlg.toArray(new TarefaParaComparacao[escalonamentoAlg.size()]);
        vetorNomes = new String[tarefasList.size()];
        // Must exist before preencheJComboBox appends to it; that method also replaces the
        // vetorNomes array built above with one sized to the non-null names.
        nomeTarefas = new ArrayList<String>();
        
        indice = 0;
        indiceGrafico = 0;
        
        // Starts at 2 pixels per time unit; aplicarZoom keeps it between 1 and 16 by powers of
        // two.
        escalaX = 2;
        container = this.getContentPane();
        painelBotoes = new JPanel();

        nomeLabel = new JLabel("Task");
        chegadaLabel = new JLabel("Entrance");
        chegadaLabel.setToolTipText("Instant when task is allocated to the CPU ");

        saidaLabel = new JLabel("Release CPU");
        saidaLabel.setToolTipText("Instant when task releases the CPU, either by preemption or conclusion ");

        reguaLabel = new JLabel("Ruler");
        reguaLabel.setToolTipText("Inserts a time line in the schedule plot, accordingly to the mouse position ");

        tarefaComboBox = new JComboBox();
        preencheJComboBox();

        chegadaTextField = new JTextField("",5);
        saidaTextField = new JTextField("",5);
        cargaTextField = new JTextField("",5);
        
        saidaTextArea = new JTextArea(8,18);
        // The log is output only, so it stays out of the focus cycle.
        saidaTextArea.setFocusable(false);

        saidaTextAreaScroll = new JScrollPane(saidaTextArea);
        saidaTextAreaScroll.setVisible(true);
        saidaTextAreaScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        saidaTextAreaScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        saidaTextAreaScroll.setPreferredSize(new Dimension(100, 100));
            
            
        inserirButton = new JButton("Insert");
        inserirButton.addActionListener(this);
        cancelarButton = new JButton("Close");
        cancelarButton.addActionListener(this);
        zoomMaisButton = new JButton("Zoom +");
        zoomMaisButton.addActionListener(this);
        zoomMaisButton.setFocusable(false);
        // Zoom starts disabled because no chart image exists until the first correct answer.
        zoomMaisButton.setEnabled(false);
        zoomMenosButton = new JButton("Zoom -");
        zoomMenosButton.addActionListener(this);
        zoomMenosButton.setFocusable(false);
        zoomMenosButton.setEnabled(false);
        
        reguaBox = new JCheckBox();
        reguaBox.addActionListener(this);
        
        painelGrafico = new JPanel();
        
        painelGrafico.setBackground(Color.WHITE);
        // The chart image is this label's icon; the ruler is painted on top after the icon, so it
        // is never drawn into the image itself.
        graficoLabel = new JLabel(){
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if(reguaBox.isSelected())
                {
                    g.setColor(Color.black);
                    g.drawLine(X, 0, X,painelGrafico.getHeight());
                    // Turns the cursor pixel back into a time value: at escalaX 2 and X 65, this
                    // gives (65-45)/2 = 10.
                    g.drawString("t = "+((X-45)/escalaX), X+4, Y);
                }
            }
        };
        
        graficoLabel.addMouseMotionListener(
                        new MouseMotionListener() 
                        {
                            public void mouseDragged(MouseEvent e) {}
                            public void mouseMoved(MouseEvent e) {
                                if(reguaBox.isSelected())
                                {
                                    // Only while the ruler is on: stores the position and repaints
                                    // so the line and its time readout follow the mouse.
                                    X=e.getX()+1;
                                    Y=e.getY();
                                    graficoLabel.repaint();
                                }
                                
                            }
                        }
                        );
        
        painelGrafico.add(graficoLabel);

        painelGraficoScroll = new JScrollPane(painelGrafico);
        painelGraficoScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        painelGraficoScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        painelGraficoScroll.setPreferredSize(new Dimension(620,350));
        
        // Runs after every component above exists, since it adds them all and packs the frame.
        montarGUI();
        JOptionPane.showMessageDialog(null, " Number of tasks to schedule: " + tamanhoEscalonamento);
        // Shows the release instant of the last slot in the exercise; this indexes
        // tamanhoEscalonamento-1, so at least one slot is assumed.
        saidaTextArea.append("Estimated finish at T = "+ escalonamentoAlg.get(tamanhoEscalonamento-1).getSaida() +"\n");
    }


    /**
     * Assembles the interface. Adds the components to the container
     */
    private void montarGUI()
    {
        // RiverLayout constraint strings place components: "br" starts a new row, "tab" aligns to
        // the next tab stop, "hfill vfill" lets the log and chart stretch.
        painelBotoes.setLayout( new RiverLayout(5,5) );
        painelBotoes.add(tarefaComboBox);
        painelBotoes.add("tab",nomeLabel);
        painelBotoes.add("br",chegadaTextField);
        painelBotoes.add("tab",chegadaLabel);
        painelBotoes.add("br",saidaTextField);
        painelBotoes.add("tab",saidaLabel);
        painelBotoes.add("br",inserirButton);
        painelBotoes.add("tab",cancelarButton);
        painelBotoes.add("br hfill vfill", saidaTextAreaScroll);
        painelBotoes.add("br", zoomMenosButton);
        painelBotoes.add("tab", zoomMaisButton);
        painelBotoes.add("br", reguaBox);
        painelBotoes.add(reguaLabel);      

		container.setLayout(new RiverLayout(5,5));
        container.add( painelBotoes );
        container.add("hfill vfill", painelGraficoScroll);

        this.pack(); 
        this.setVisible(true);
    }


    /**
     * Draws the time chart from user defined tasks
     */
    public void gerarImagemDoGrafico()
    {
        /* Calculate this way to always display the final scheduling completely */
        TarefaParaComparacao ultimaTarefa = escalRTsim[tamanhoEscalonamento-1];
        // Width follows the last exercise slot, not the last confirmed one, so it stays constant
        // as answers arrive; at escalaX 2 with that slot from 20 to 30, the start is 45+40 = 85,
        // the width 20, and the image 85+20+50 = 155 pixels wide.
        int larguraUltimaTarefa = Math.round((ultimaTarefa.getSaida() - ultimaTarefa.getChegada())*escalaX);
        int posInicialUltimaTarefa = Math.round(45+escalaX*ultimaTarefa.getChegada());
        int larguraGrafico = posInicialUltimaTarefa + larguraUltimaTarefa + 50;

        // Each task gets a 50-pixel row, plus 130 pixels for margins and tick labels.
        grafico = new BufferedImage(larguraGrafico,tarefasList.size()*50+130,BufferedImage.TYPE_INT_RGB);
        g = grafico.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, grafico.getWidth(), grafico.getHeight());

        /* Draw the rectangle around the whole scheduling */
        BasicStroke stroke = new BasicStroke(1.25f);
        g.setStroke(stroke);
        g.setColor(Color.BLACK);
        // 15-pixel frame margin on every side.
        g.drawRect(15, 15, grafico.getWidth()-30, grafico.getHeight()-30);

        g.drawString(nomeEscal, grafico.getWidth()/2-35, 10);

        /* Draw the lines that separate time intervals */
        desenharLinhaPontilhada(g, 45, 30, grafico.getWidth()-45, 30,1,1);
        // Matching rule along the bottom, 30 pixels above the image edge; dash and gap are 1 pixel
        // each.
        desenharLinhaPontilhada(g, 45, grafico.getHeight()-30, grafico.getWidth()-45, grafico.getHeight()-30,1,1);

        // Ticks are spaced 10 time units apart at any zoom, and the loop runs up to
        // limite time units past the margin plus 50 pixels.
        for(int e=45; e<=limite*escalaX+50; e+=10*escalaX)
        {
            // Labels fall every 50 pixels from the margin; with a 10-unit step and escalaX a power
            // of two this is every 50 time units, e.g. at escalaX 2 steps are 20 pixels and labels
            // land at offsets 0, 100, 200, meaning times 0, 50, 100.
            if(e-45 == 0 || (e-45)%50 == 0)
            {
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight()-30,1,4);
                g.drawString(""+(e-45)/escalaX, e, 42);
            }
            else if(e-45 == limite*escalaX)
            {
                // The limit instant also gets a full line and label, but only when it lands
                // exactly on a 10-unit tick.
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight()-30,1,4);
                g.drawString(""+(e-45)/escalaX, e, 42);
            }
            else
            {
                // Every other tick is a 2-pixel mark on the top and bottom rules.
                g.drawLine(e, 30, e, 32);
                g.drawLine(e, grafico.getHeight()-30, e, grafico.getHeight()-32);
            }
        }

        // Right boundary, 45 pixels from the edge, mirroring the left margin.
        desenharLinhaPontilhada(g, grafico.getWidth()-45, 30, grafico.getWidth()-45, grafico.getHeight()-30,1,4);

        /* Colors that will be used when drawing the time lines, rectangles and text */
        Color[] cores = new Color[5];
        // Rows and boxes pick a color by task index modulo 5, so a sixth task reuses the first
        // color.
        cores[0] = new Color(153, 50, 204);	  /*Roxo*/
        cores[1] = new Color(255, 106, 106);  /*Vermelho*/
        cores[2] = new Color(102, 205, 0);	  /*Verde*/
        cores[3] = new Color(58, 95, 205);	  /*Azul*/
        cores[4] = new Color(135, 206, 250);  /*Celeste*/

        /* Draw time lines and task names */
        for(int u=0; u < vetorNomes.length; u++)
        {
            // Row comes from the first index of the name in nomeTarefas, so duplicate names share
            // one row; rows are 50 pixels apart from y 80.
            int numTar = nomeTarefas.indexOf(vetorNomes[u]);
            g.setColor(cores[numTar%5]);
            g.drawLine(45, numTar*50+80, grafico.getWidth()-45, numTar*50+80);
            g.drawString(vetorNomes[u], 25, numTar*50+80);
        }

        // Only slots 0 through indiceGrafico are drawn, so the chart gains one box per correct
        // answer.
        for(int i=0; i <= indiceGrafico; i++)
        {

            TarefaParaComparacao tar = escalRTsim[i];
            int numeroDaTarefa = nomeTarefas.indexOf(tar.getNome());
            // A box 26 pixels tall sits on its task's line and spans entrance to release times
            // escalaX; 10 to 15 at escalaX 2 starts at x 65 and is 10 pixels wide, drawn one pixel
            // to the right.
            int largura = Math.round((tar.getSaida() - tar.getChegada())*escalaX);
            int Xinicial = Math.round(45+escalaX*tar.getChegada());

            /* For each task, a different color is used (same colors as used in time lines) */
            g.setColor(cores[numeroDaTarefa%5]);
            g.drawRect(Xinicial+1, numeroDaTarefa*50+80-26, largura, 26);
        }

        // A new icon around the fresh image makes the label show the regenerated chart.
        graficoIcon = new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);

        painelGrafico.repaint();
    }
    

    /**
     * Refreshes the chart
     */
    public void refreshPainel()
    {
        // Needs grafico built by gerarImagemDoGrafico first; re-adding the label and validating
        // lets the scroll pane pick up a changed image size.
        graficoIcon = new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);
        painelGrafico.add(graficoLabel);
        
        container.repaint();
        container.validate();
        painelGrafico.validate();
    }


     /**
     * Clears the input box fields
     */
    public void limpaCampos()
    {
        this.cargaTextField.setText("");
        this.chegadaTextField.setText("");
        this.saidaTextField.setText("");
        // Resets the chooser to the first task, which assumes it holds at least one name.
        this.tarefaComboBox.setSelectedIndex(0);
    }


     /**
     * Fills the combo box with all Task names
     */
    void preencheJComboBox()
    {
        Iterator iteradorNomes = tarefasList.iterator();
        while(iteradorNomes.hasNext())
        {
            TarefaParaComparacao tar = (TarefaParaComparacao)iteradorNomes.next();
            // Null names are skipped; the chooser and nomeTarefas get names in the same order, so
            // a chooser index equals a chart row.
            if( tar.getNome()!= null)
            {
                tarefaComboBox.addItem( tar.getNome().toString() );
                nomeTarefas.add(new String(tar.getNome()));
            }
        }
        vetorNomes = nomeTarefas.toArray (new String[nomeTarefas.size()]);
    }


    /**
     * Checks one answer against the expected slot at indice; empty fields or text that does not
     * parse as a float are reported and cleared without changing progress.
     */
    public void avaliarEntrada()
    {
        if(!chegadaTextField.getText().equals("") && !saidaTextField.getText().equals(""))
        {
            float entrada;
            float saida;
            try
            {
                entrada = Float.parseFloat(chegadaTextField.getText());
                saida = Float.parseFloat(saidaTextField.getText());
            }
            catch (NumberFormatException ex)
            {
                saidaTextArea.append("Invalid input values, try again"+"\n");
                JOptionPane.showMessageDialog(null, "Invalid input values, try again ");
                limpaCampos();
                return;
            }
            // Load is release minus entrance, e.g. 3 to 7 gives 4.
            float carga = (saida-entrada);

            boolean cargaTeste = true;
            
            // cargaTeste is always true, so this rejects a negative instant or an entrance after
            // the release; equal instants, giving zero load, pass.
            if (( (carga < 0)&&(cargaTeste) )  || entrada < 0 || saida < 0 || entrada > saida || carga < 0 || !cargaTeste)
            {
                saidaTextArea.append("Invalid input values, try again"+"\n");
                JOptionPane.showMessageDialog(null, "Invalid input values, try again ");
                limpaCampos();
            } 
            else 
            {
                TarefaParaComparacao tar = new TarefaParaComparacao();
                tar.setChegada(entrada);
                tar.setSaida(saida);
                tar.setCarga(carga);
                // The task name comes from the chooser, not from typed text.
                tar.setNome(tarefaComboBox.getSelectedItem().toString());
                saidaTextArea.append("T:"+tar.getNome()+" Ch:"+tar.getChegada()+" S:"+tar.getSaida()+" C:"+tar.getCarga()+"\n");
                // Kept so the hint after repeated misses can show the expected values.
                TarefaParaComparacao tarTemp = escalRTsim[indice];
                
                // The match rule lives in compara; on success the miss streak resets and this slot
                // becomes the last one drawn.
                if(tar.compara(escalRTsim[indice]))
                {
                    numerr = 0;
                    indiceGrafico = indice;
                    
                    // The first correct answer creates the first chart image, so zoom and ruler
                    // are enabled only then.
                    if(indice == 0)
                    {
                        zoomMaisButton.setEnabled(true);
                        zoomMenosButton.setEnabled(true);
                        reguaBox.setEnabled(true);
                    }
                    
                    saidaTextArea.append("Correct input"+"\n");
                    gerarImagemDoGrafico();
                    
                    // Advances until tamanhoEscalonamento answers are in; after the last one the
                    // inputs are disabled, ending the exercise.
                    if ( (indice+1) < tamanhoEscalonamento )
                        indice++;
                    else 
                    {
                        saidaTextArea.append("Your schedule is correct! CONGRATULATIONS" +"\n");
                        JOptionPane.showMessageDialog(null, "Your schedule is correct! CONGRATULATIONS ");
                        chegadaTextField.setEnabled(false);
                        saidaTextField.setEnabled(false);
                        cargaTextField.setEnabled(false);
                        inserirButton.setEnabled(false);
                    }
                } 
                else 
                {
                    // Counts consecutive misses while indice stays put, so the same slot is
                    // retried; from the third miss in a row each miss reveals the expected name
                    // and instants until a correct answer resets the count.
                    numerr++;
                    if (numerr > 2) 
                    {
                        saidaTextArea.append("Allocation still not correct.\nExpected values are:\nTask="+tarTemp.getNome()+"\nEntrance="+tarTemp.getChegada()+"\nRelease="+tarTemp.getSaida());
                        JOptionPane.showMessageDialog(null, " Allocation still not correct.\nExpected values are:\nTask="+tarTemp.getNome()+"\nEntrance="+tarTemp.getChegada()+"\nRelease="+tarTemp.getSaida());
                    }
                    else 
                    {
                        saidaTextArea.append("Allocation is not correct, try again" +"\n");
                        JOptionPane.showMessageDialog(null, " Allocation is not correct, try again ");
                    }
                }
            }//fim else
                // Runs after both accepted and rejected values, so the form is cleared after every
                // attempt.
                limpaCampos();
        }
        else 
        {
                saidaTextArea.append("Empty field " +"\n");
                JOptionPane.showMessageDialog(null, "Empty field");
                limpaCampos();
        }
    }


    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) 
    {
        // Dispatches by event source, since this frame listens to all buttons and the ruler box.
        if (e.getSource() == inserirButton) 
        {
            avaliarEntrada();
        } else if (e.getSource() == cancelarButton) 
        {
            try 
            {
                // If the close is vetoed the exception is caught and the frame stays open.
                this.setClosed(true);
            } catch (PropertyVetoException ex) 
                {
                    ex.toString();
                }         
        } else if (e.getSource() == zoomMaisButton || e.getSource() == zoomMenosButton) 
        {
            // The image is rebuilt at the new scale; repainting the label also redraws the ruler,
            // whose time readout depends on escalaX.
            aplicarZoom(e);
            graficoLabel.repaint();
        } else if (e.getSource() == reguaBox) 
        {
            // Unchecking repaints to erase the ruler; checking shows it only after the next mouse
            // move sets X and Y.
            if(!reguaBox.isSelected())
                graficoLabel.repaint();
        }
    }


    /**
     * Controls the zoom of the scheduling chart 
     * 
     * @param ev event
     */
    private void aplicarZoom(ActionEvent ev) 
    {
		  // Zoom in doubles the scale, 2 to 4 to 8 to 16, and disables Zoom + at 16.
		  if (ev.getSource() == zoomMaisButton)
          {
            escalaX *= 2;
			gerarImagemDoGrafico();
            
            if (escalaX > 1)
				zoomMenosButton.setEnabled(true);
			if (escalaX == 16)
               zoomMaisButton.setEnabled(false);
          } 
          else 
          {
            // Zoom out halves only while escalaX is at least 2, so the scale never reaches 0; Zoom
            // - is disabled at 1 and Zoom + re-enabled below 16.
            if ((escalaX / 2) >= 1)
            {
               escalaX /= 2;
               gerarImagemDoGrafico();
            }
            if (escalaX == 1)
				zoomMenosButton.setEnabled(false);
            if (escalaX < 16)
               zoomMaisButton.setEnabled(true);
		}
    }


    /**
     * Dashed line drawing auxiliary method
     * 
     * @param g graphics context
     * @param x1 start x
     * @param y1 start y
     * @param x2 end x
     * @param y2 end y
     * @param tamanhoDoPontilhado dashed size
     * @param tamanhoDoEspaco space size 
     */
    public  void desenharLinhaPontilhada( Graphics g, int x1, int y1, int x2, int y2, double tamanhoDoPontilhado, double tamanhoDoEspaco ) 
    {
       // Faz o desenho comum do java se a linha for so um ponto
       if (x1==x2 && y1==y2)
       {
		  g.drawLine(x1,y1,x2,y2);
		  return;
	   }
	
	   //pega a distancia entre os dois pontos
	   double tamanhoDaLinha = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	
	   //calcula o quanto deve adicionar em x e em y para cada espaco
       double xIncEspaco = (x2-x1)/(tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
       // Step per dash-plus-gap period along the line's direction; a horizontal line from 45 to
       // 145 with dash 1 and gap 1 has length 100 and steps 2 pixels in x.
       double yIncEspaco = (y2-y1)/(tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
	
       //calcula o quanto deve ser somado em cada ponto da linha para criar uma linha pontilhada.
       double xIncPontilhado = (x2-x1)/(tamanhoDaLinha/tamanhoDoPontilhado);
       // Step per dash along the same direction, 1 pixel in x for that example.
       double yIncPontilhado = (y2-y1)/(tamanhoDaLinha/tamanhoDoPontilhado);
	
       // Counts periods drawn; dash n starts n period steps from the start. In the example the
       // loop runs for i = 0, 2, …, 98, drawing 50 dashes; then 2*50 = 100 is not above 100, so a
       // closing segment from x 145 to 145, a single point, is drawn.
       int contador = 0;

       //usa um loop for para desenhar todos os segmentos da linha pontilhada
       for ( double i = 0; i < tamanhoDaLinha-tamanhoDoPontilhado; i += tamanhoDoPontilhado+tamanhoDoEspaco ) 
       {
          //desenha a pontilhado da vez
          g.drawLine((int)(x1+(xIncEspaco*contador)),(int)(y1+(yIncEspaco*contador)),(int)((x1+(xIncEspaco*contador))+xIncPontilhado),(int)((y1+(yIncEspaco*contador))+yIncPontilhado));
          //avanca para o proximo segmento
           contador++;
       }
       //desenha o trecho restante ate o ponto final
       if ( ((tamanhoDoPontilhado+tamanhoDoEspaco)*contador) <= tamanhoDaLinha)
           g.drawLine((int)(x1+(xIncEspaco*contador)),(int)(y1+(yIncEspaco*contador)),x2,y2);
	}

}
