/*
 * Sends printed text to a Swing text area as it is flushed rather than only at the end. The mode
 * chosen by the constructor decides what flush does after copying the buffer.
 */
package priviRex.GUI;

import priviRex.PrintWriterPriviRex;

import java.io.StringWriter;

import javax.swing.JScrollBar;
import javax.swing.JTextArea;

/**
 * Permet l'affichage dans la fenêtre "Résultat d'exécution" au fur et à
 * mesure (afficher directement plutôt qu'à la fin).
 */
public class TextWriter extends PrintWriterPriviRex {

	public JTextArea editeur;
	private GestionAffichage FenetreGestionAffichage;
	private JScrollBar barreDeroul;
	private StringWriter StrW;

	public static final int TGestionAffichage = 0;
	public static final int TModeNettoyer = 1;

	private int ModeCourant;

	public TextWriter(StringWriter _inwriter, GestionAffichage _privirex,
			boolean autoflush) {
		super(_inwriter, autoflush);
		StrW = _inwriter;
		FenetreGestionAffichage = _privirex;
		editeur = FenetreGestionAffichage.ResultatGeneration;
		barreDeroul = FenetreGestionAffichage.barreDeroul.getVerticalScrollBar();
		ModeCourant = TGestionAffichage;
	}

	public TextWriter(StringWriter _inwriter, ModeNettoyer _pnbPrivirex) {
		super(_inwriter, false);
		StrW = _inwriter;
		ModeCourant = TModeNettoyer;
	}

	@Override
	public void flush() {
		// Copies the whole buffer each time, replacing the text instead of appending to it.
		editeur.setText(new String(StrW.getBuffer()));

		if (ModeCourant == TGestionAffichage) {
			// Repaints at once and scrolls to the bottom so the latest output shows while work is
			// still running.
			FenetreGestionAffichage.paintAll(FenetreGestionAffichage
				.getGraphics());
			barreDeroul.setValue(barreDeroul.getMaximum());
			FenetreGestionAffichage.paint(FenetreGestionAffichage.getGraphics());
		} else if (ModeCourant == TModeNettoyer) {
		}
	}
}
