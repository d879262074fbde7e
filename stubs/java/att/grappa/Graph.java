// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : un graphe dot (noeuds,
// aretes, clusters et leurs attributs), tel que le lit Parser et que le complete GrappaSupport.
package att.grappa;

import java.awt.geom.Rectangle2D;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Graph {

	// un element du graphe : noeud, arete ou cluster, avec ses attributs dot
	static class Element {
		String nom ;
		Map<String, String> attributs = new HashMap<String, String>() ;

		Element(String nom, Map<String, String> defauts) {
			this.nom = nom ;
			attributs.putAll(defauts) ;
		}
	}

	String nom ;
	Map<String, String> attributs = new HashMap<String, String>() ;
	Map<String, Element> noeudsParNom = new HashMap<String, Element>() ;
	List<Element> noeuds = new ArrayList<Element>() ;
	List<Element> aretes = new ArrayList<Element>() ;
	List<Element> clusters = new ArrayList<Element>() ;

	// garde sans effet : ce substitut ne modifie pas le dessin a la souris
	boolean editable = false ;
	PrintWriter erreurs = null ;
	// les panneaux qui dessinent ce graphe
	List<GrappaPanel> panneaux = new ArrayList<GrappaPanel>() ;

	Graph(String nom) {
		this.nom = nom ;
	}

	public void setEditable(boolean editable) {
		this.editable = editable ;
	}

	public void setErrorWriter(PrintWriter erreurs) {
		this.erreurs = erreurs ;
	}

	// redessine les panneaux du graphe, dont la taille suit la boite englobante
	public void repaint() {
		for (GrappaPanel panneau : panneaux) {
			panneau.revalidate() ;
			panneau.repaint() ;
		}
	}

	// la boite englobante "bb" donnee par dot, vide avant la mise en page
	public Rectangle2D getBoundingBox() {
		double[] bb = DonneNombres(attributs.get("bb")) ;
		if (bb.length < 4)
			return new Rectangle2D.Double() ;
		return new Rectangle2D.Double(bb[0], bb[1], bb[2] - bb[0], bb[3] - bb[1]) ;
	}

	// le noeud de ce nom, cree avec les attributs par defaut s'il n'existe pas encore
	Element DonneNoeud(String nomNoeud, Map<String, String> defauts) {
		Element noeud = noeudsParNom.get(nomNoeud) ;
		if (noeud == null) {
			noeud = new Element(nomNoeud, defauts) ;
			noeudsParNom.put(nomNoeud, noeud) ;
			noeuds.add(noeud) ;
		}
		return noeud ;
	}

	// reprend le contenu d'un graphe mis en page par dot (positions comprises)
	void PrendreDisposition(Graph dispose) {
		attributs = dispose.attributs ;
		noeudsParNom = dispose.noeudsParNom ;
		noeuds = dispose.noeuds ;
		aretes = dispose.aretes ;
		clusters = dispose.clusters ;
	}

	void AfficheErreur(String message) {
		if (erreurs != null)
			erreurs.println(message) ;
	}

	// les nombres d'un attribut comme "10,20.5,30,40" ou "59,18!" (tableau vide si absent)
	static double[] DonneNombres(String valeur) {
		if (valeur == null || valeur.trim().isEmpty())
			return new double[0] ;
		String[] morceaux = valeur.replace("!", "").trim().split("\\s*,\\s*") ;
		double[] nombres = new double[morceaux.length] ;
		try {
			for (int i = 0 ; i < morceaux.length ; i++)
				nombres[i] = Double.parseDouble(morceaux[i]) ;
		} catch (NumberFormatException e) {
			return new double[0] ;
		}
		return nombres ;
	}
}
