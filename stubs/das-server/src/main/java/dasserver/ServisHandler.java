package dasserver;

/**
 * One area of the app's two web services (login, files, shares ...). DasServer asks each registered
 * handler in turn; a handler answers the services it knows and returns null for any other name.
 */
public interface ServisHandler {

    Cevap handle(Istek istek, Store store) throws Exception;
}
