// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : l'ecouteur par defaut,
// qui ne fait rien.
package att.grappa;

public class GrappaAdapter implements GrappaListener {
}
