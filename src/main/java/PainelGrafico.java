/*
 * Swing panel that shows a prepared BufferedImage, drawing it once at its own size at the origin
 * and again scaled into a fixed 630x375 box offset by 15,15.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Classe criada para colocar a imagem a ser desenhada em um JPanel
 *
 */
public class PainelGrafico extends JPanel{
    int Xini = 15;
	int Yini = 15;
	int imgWidth = 630;
	int imgHeight = 375;
	BufferedImage imagem;
	Graphics2D grafico;
        

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.drawImage(imagem, Xini, Yini, imgWidth, imgHeight, null);
    }
    

    @Override
    public void paintComponent(Graphics g2){
        super.paintComponent(g2);
        // Draws on a copy of the Graphics and disposes it, so state changes on the copy do not
        // carry back to the caller's Graphics.
        Graphics2D graficoConstrutor = (Graphics2D) g2.create();
        graficoConstrutor.drawImage(imagem, null, 0, 0);
        graficoConstrutor.dispose();
    }
}
