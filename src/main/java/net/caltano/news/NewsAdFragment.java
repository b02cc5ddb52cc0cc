package net.caltano.news;

/** The page of a feed ad. */
public class NewsAdFragment extends AdWebFragment {
}
