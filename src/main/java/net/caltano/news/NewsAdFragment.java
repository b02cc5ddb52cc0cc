/*
 * Web page that behaves exactly like AdWebFragment, under its own class.
 */
package net.caltano.news;

public class NewsAdFragment extends AdWebFragment {
}
