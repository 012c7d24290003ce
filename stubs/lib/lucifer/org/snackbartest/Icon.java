// Stand-in for lucifer.org.snackbartest.Icon (MySnack library, not served): the icon kinds
// ActivityUtils passes to MySnack.SnackBuilder.setIcon.
package lucifer.org.snackbartest;

public enum Icon {
    SUCCESS, WARNING, ERROR
}
