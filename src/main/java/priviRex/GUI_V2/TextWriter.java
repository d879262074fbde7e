/*
 * Mirrors text printed through this writer into the Swing text area of an ExecTrace window; output
 * accumulates in the shared StringWriter, and each flush copies it all into the area, repaints and
 * scrolls down.
 */
package priviRex.GUI_V2;

import priviRex.PrintWriterPriviRex;

import java.io.StringWriter;

import javax.swing.JScrollBar;
import javax.swing.JTextArea;

public class TextWriter extends PrintWriterPriviRex{
  public JTextArea editeur;
  private ExecTrace FenetreGestionAffichage;
  private JScrollBar barreDeroul;
  private StringWriter StrW;

  public static final int TGestionAffichage = 0 ; // Utilise Java Frame
  public static final int TModeNettoyer     = 1 ;

  private int ModeCourant ;

  /**
   * Inter's barreDeroul must already be set, or reading its scroll bar throws
   * NullPointerException.
   */
  public TextWriter(StringWriter OutputA,ExecTrace Inter,boolean autoflush){
    super(OutputA,autoflush);
    StrW = OutputA;
    FenetreGestionAffichage = Inter;
    editeur = Inter.ResultatGeneration;
    barreDeroul = Inter.barreDeroul.getVerticalScrollBar();
    ModeCourant = TGestionAffichage ;
  }

  @Override
  public void flush(){
    // The whole buffer is copied each time, since it is never cleared.
    editeur.setText(new String(StrW.getBuffer()));
    // Clean mode keeps only the text copy, with no repaint or scrolling.
    if(ModeCourant == TGestionAffichage){
      FenetreGestionAffichage.paintAll(FenetreGestionAffichage.getGraphics()) ;
      // Scrolling to the maximum keeps the newest output in view.
      barreDeroul.setValue(barreDeroul.getMaximum());
      FenetreGestionAffichage.paint(FenetreGestionAffichage.getGraphics());
    }
    else{
      if(ModeCourant == TModeNettoyer){
      }
    }
  }
}
