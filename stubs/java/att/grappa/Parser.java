// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : lecture d'un fichier au
// format dot (noeuds, aretes, attributs, sous-graphes "cluster...") en un Graph.
package att.grappa;

import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parser {

	InputStream entree ;
	// flot des messages (ce substitut n'y ecrit rien : les erreurs sont levees)
	PrintStream messages ;
	Graph graphe = null ;

	// le texte lu et la position courante dans ce texte
	String texte ;
	int position ;
	// le jeton courant et son genre : 'm' mot ou nombre, 'c' chaine entre guillemets,
	// 's' symbole, 'f' fin du texte
	String jeton ;
	char genre ;

	public Parser(InputStream entree, PrintStream messages) {
		this.entree = entree ;
		this.messages = messages ;
	}

	// lit tout le graphe ; leve une exception si le texte n'est pas un graphe dot
	public void parse() throws Exception {
		texte = new String(entree.readAllBytes(), StandardCharsets.UTF_8) ;
		position = 0 ;
		Suivant() ;
		if (EstMot("strict"))
			Suivant() ;
		if (!EstMot("graph") && !EstMot("digraph"))
			throw Erreur("graph ou digraph attendu") ;
		Suivant() ;
		graphe = new Graph(genre == 'm' || genre == 'c' ? Identifiant() : "") ;
		Attendre("{") ;
		Instructions(graphe.attributs, new HashMap<String, String>(), new HashMap<String, String>()) ;
		Attendre("}") ;
		if (genre != 'f')
			throw Erreur("texte en trop apres le graphe") ;
	}

	public Graph getGraph() {
		return graphe ;
	}

	// les instructions d'un graphe ou d'un sous-graphe, jusqu'a son accolade fermante
	void Instructions(Map<String, String> attributsGraphe, Map<String, String> defautsNoeud,
			Map<String, String> defautsArete) throws Exception {
		while (!EstSymbole("}")) {
			if (genre == 'f')
				throw Erreur("'}' attendue") ;
			if (EstMot("graph") || EstMot("node") || EstMot("edge")) {
				String quoi = jeton.toLowerCase() ;
				Suivant() ;
				Map<String, String> attributs = Attributs() ;
				if (quoi.equals("graph"))
					attributsGraphe.putAll(attributs) ;
				else if (quoi.equals("node"))
					defautsNoeud.putAll(attributs) ;
				else
					defautsArete.putAll(attributs) ;
			} else if (EstMot("subgraph") || EstSymbole("{")) {
				SousGraphe(defautsNoeud, defautsArete) ;
			} else {
				String nom = Identifiant() ;
				if (EstSymbole("=")) {
					Suivant() ;
					attributsGraphe.put(nom, Identifiant()) ;
				} else {
					// un noeud, ou une chaine d'aretes a -> b -> c
					List<String> extremites = new ArrayList<String>() ;
					extremites.add(nom) ;
					Port() ;
					while (EstSymbole("->") || EstSymbole("--")) {
						Suivant() ;
						extremites.add(Identifiant()) ;
						Port() ;
					}
					Map<String, String> attributs = Attributs() ;
					if (extremites.size() == 1)
						graphe.DonneNoeud(nom, defautsNoeud).attributs.putAll(attributs) ;
					for (int i = 0 ; i + 1 < extremites.size() ; i++) {
						Graph.Element arete = new Graph.Element(extremites.get(i) + "->" + extremites.get(i + 1), defautsArete) ;
						graphe.DonneNoeud(extremites.get(i), defautsNoeud) ;
						graphe.DonneNoeud(extremites.get(i + 1), defautsNoeud) ;
						arete.attributs.putAll(attributs) ;
						graphe.aretes.add(arete) ;
					}
				}
			}
			if (EstSymbole(";"))
				Suivant() ;
		}
	}

	// un sous-graphe ; ceux dont le nom commence par "cluster" sont gardes (dessines en boites)
	void SousGraphe(Map<String, String> defautsNoeud, Map<String, String> defautsArete) throws Exception {
		String nom = "" ;
		if (EstMot("subgraph")) {
			Suivant() ;
			if (genre == 'm' || genre == 'c')
				nom = Identifiant() ;
		}
		Graph.Element sousGraphe = new Graph.Element(nom, new HashMap<String, String>()) ;
		if (nom.startsWith("cluster"))
			graphe.clusters.add(sousGraphe) ;
		Attendre("{") ;
		Instructions(sousGraphe.attributs, new HashMap<String, String>(defautsNoeud),
				new HashMap<String, String>(defautsArete)) ;
		Attendre("}") ;
	}

	// les listes [nom=valeur, ...] qui suivent (aucune : table vide)
	Map<String, String> Attributs() throws Exception {
		Map<String, String> attributs = new HashMap<String, String>() ;
		while (EstSymbole("[")) {
			Suivant() ;
			while (!EstSymbole("]")) {
				String nom = Identifiant() ;
				String valeur = "true" ;
				if (EstSymbole("=")) {
					Suivant() ;
					valeur = Identifiant() ;
				}
				attributs.put(nom, valeur) ;
				if (EstSymbole(",") || EstSymbole(";"))
					Suivant() ;
			}
			Suivant() ;
		}
		return attributs ;
	}

	// un port de noeud (a:p ou a:p:n), ignore
	void Port() throws Exception {
		while (EstSymbole(":")) {
			Suivant() ;
			Identifiant() ;
		}
	}

	// un mot, un nombre ou une chaine (les chaines "a" + "b" sont mises bout a bout)
	String Identifiant() throws Exception {
		if (genre != 'm' && genre != 'c')
			throw Erreur("identifiant attendu au lieu de '" + jeton + "'") ;
		String valeur = jeton ;
		boolean chaine = genre == 'c' ;
		Suivant() ;
		while (chaine && EstSymbole("+")) {
			Suivant() ;
			if (genre != 'c')
				throw Erreur("chaine attendue apres '+'") ;
			valeur = valeur + jeton ;
			Suivant() ;
		}
		return valeur ;
	}

	void Attendre(String symbole) throws Exception {
		if (!EstSymbole(symbole))
			throw Erreur("'" + symbole + "' attendu au lieu de '" + jeton + "'") ;
		Suivant() ;
	}

	boolean EstSymbole(String symbole) {
		return genre == 's' && jeton.equals(symbole) ;
	}

	// les mots-cles de dot s'ecrivent sans guillemets, en majuscules ou minuscules
	boolean EstMot(String mot) {
		return genre == 'm' && jeton.equalsIgnoreCase(mot) ;
	}

	Exception Erreur(String message) {
		int ligne = 1 ;
		for (int i = 0 ; i < position && i < texte.length() ; i++)
			if (texte.charAt(i) == '\n')
				ligne++ ;
		return new Exception("dot, ligne " + ligne + " : " + message) ;
	}

	// lit le jeton suivant, apres les blancs et les commentaires (/* */, // et les lignes # du
	// preprocesseur C)
	void Suivant() throws Exception {
		while (position < texte.length()) {
			char c = texte.charAt(position) ;
			if (Character.isWhitespace(c))
				position++ ;
			else if (texte.startsWith("//", position) || c == '#') {
				int fin = texte.indexOf('\n', position) ;
				position = fin < 0 ? texte.length() : fin ;
			} else if (texte.startsWith("/*", position)) {
				int fin = texte.indexOf("*/", position + 2) ;
				if (fin < 0)
					throw Erreur("commentaire non termine") ;
				position = fin + 2 ;
			} else
				break ;
		}
		int debut = position ;
		if (position >= texte.length()) {
			genre = 'f' ;
			jeton = "" ;
			return ;
		}
		char c = texte.charAt(position) ;
		if (c == '"') {
			// une chaine : \" donne ", une barre oblique inverse en fin de ligne est une coupure
			// de ligne a enlever, les autres \x sont gardes pour les etiquettes
			StringBuilder chaine = new StringBuilder() ;
			position++ ;
			while (true) {
				if (position >= texte.length())
					throw Erreur("chaine non terminee") ;
				char d = texte.charAt(position++) ;
				if (d == '"')
					break ;
				if (d == '\\' && position < texte.length()) {
					char e = texte.charAt(position++) ;
					if (e == '\r' && position < texte.length() && texte.charAt(position) == '\n')
						position++ ;
					else if (e == '"')
						chaine.append('"') ;
					else if (e != '\n' && e != '\r')
						chaine.append(d).append(e) ;
				} else
					chaine.append(d) ;
			}
			genre = 'c' ;
			jeton = chaine.toString() ;
			return ;
		}
		if (texte.startsWith("->", position) || texte.startsWith("--", position)) {
			position += 2 ;
			genre = 's' ;
		} else if (Character.isLetter(c) || c == '_' || c >= 0x80) {
			while (position < texte.length() && (Character.isLetterOrDigit(texte.charAt(position))
					|| texte.charAt(position) == '_' || texte.charAt(position) >= 0x80))
				position++ ;
			genre = 'm' ;
		} else if (Character.isDigit(c) || c == '.' || c == '-') {
			position++ ;
			while (position < texte.length() && (Character.isDigit(texte.charAt(position)) || texte.charAt(position) == '.'))
				position++ ;
			genre = 'm' ;
		} else if ("{}[]=;,:+".indexOf(c) >= 0) {
			position++ ;
			genre = 's' ;
		} else
			throw Erreur("caractere inattendu '" + c + "'") ;
		jeton = texte.substring(debut, position) ;
	}
}
