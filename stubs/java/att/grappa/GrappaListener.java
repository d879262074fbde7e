// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : l'ecouteur des actions de
// la souris sur un GrappaPanel (ce substitut n'en transmet aucune).
package att.grappa;

public interface GrappaListener {
}
