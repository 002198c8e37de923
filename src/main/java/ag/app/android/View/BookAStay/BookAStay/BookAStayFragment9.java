package ag.app.android.View.BookAStay.BookAStay;

/**
 * The same sort and filter sheet listener, under the name the shared click listener builds it by.
 */
public class BookAStayFragment9 extends BookAStayFragment$9 {

    public BookAStayFragment9(BookAStayFragment fragment) {
        super(fragment);
    }
}
