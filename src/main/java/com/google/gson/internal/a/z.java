package com.google.gson.internal.a;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Holds shared adapter (ab) and factory (ad) constants. Each factory is built from the adapter
 * field declared just above it, so an adapter must stay above every factory that uses it.
 */
public final class z {

    public static final com.google.gson.ab<Class> a = new aa();
    public static final com.google.gson.ad b = a(Class.class, a);

    public static final com.google.gson.ab<BitSet> c = new al();
    public static final com.google.gson.ad d = a(BitSet.class, c);

    public static final com.google.gson.ab<Boolean> e = new ax();
    /**
     * This second Boolean adapter has no factory here; g below is built from e only.
     */
    public static final com.google.gson.ab<Boolean> f = new bf();
    /**
     * One factory covers both the primitive and the wrapper type, so boolean and Boolean fields
     * share adapter e.
     */
    public static final com.google.gson.ad g = a(
            boolean.class, Boolean.class, e);

    public static final com.google.gson.ab<Number> h = new bg();
    public static final com.google.gson.ad i = a(byte.class, Byte.class, h);

    public static final com.google.gson.ab<Number> j = new bh();
    public static final com.google.gson.ad k = a(short.class, Short.class, j);

    public static final com.google.gson.ab<Number> l = new bi();
    public static final com.google.gson.ad m = a(int.class, Integer.class, l);
    /**
     * The factory o is built from the result of a(), not from the new instance itself.
     */
    public static final com.google.gson.ab<AtomicInteger> n = new bj().a();
    public static final com.google.gson.ad o = a(AtomicInteger.class, n);
    public static final com.google.gson.ab<AtomicBoolean> p = new bk().a();
    public static final com.google.gson.ad q = a(AtomicBoolean.class, p);
    public static final com.google.gson.ab<AtomicIntegerArray> r = new ab().a();
    public static final com.google.gson.ad s = a(AtomicIntegerArray.class, r);
    /**
     * t, u and v have no factory here; only w is registered, under Number.
     */
    public static final com.google.gson.ab<Number> t = new ac();
    public static final com.google.gson.ab<Number> u = new ad();
    public static final com.google.gson.ab<Number> v = new ae();
    public static final com.google.gson.ab<Number> w = new af();
    public static final com.google.gson.ad x = a(Number.class, w);
    public static final com.google.gson.ab<Character> y = new ag();
    public static final com.google.gson.ad z = a(char.class, Character.class, y);
    public static final com.google.gson.ab<String> A = new ah();
    /**
     * B and C also get no factory here, unlike String just below.
     */
    public static final com.google.gson.ab<BigDecimal> B = new ai();
    public static final com.google.gson.ab<BigInteger> C = new aj();
    public static final com.google.gson.ad D = a(String.class, A);
    public static final com.google.gson.ab<StringBuilder> E = new ak();
    public static final com.google.gson.ad F = a(StringBuilder.class, E);
    public static final com.google.gson.ab<StringBuffer> G = new am();
    public static final com.google.gson.ad H = a(StringBuffer.class, G);
    public static final com.google.gson.ab<URL> I = new an();
    public static final com.google.gson.ad J = a(URL.class, I);
    public static final com.google.gson.ab<URI> K = new ao();
    public static final com.google.gson.ad L = a(URI.class, K);
    public static final com.google.gson.ab<InetAddress> M = new ap();
    /**
     * Built with b rather than a, like U and Y below.
     */
    public static final com.google.gson.ad N = b(InetAddress.class, M);
    public static final com.google.gson.ab<UUID> O = new aq();
    public static final com.google.gson.ad P = a(UUID.class, O);
    public static final com.google.gson.ab<Currency> Q = new ar().a();
    public static final com.google.gson.ad R = a(Currency.class, Q);
    /**
     * S and Z are factory objects created directly, with no adapter field behind them.
     */
    public static final com.google.gson.ad S = new as();
    public static final com.google.gson.ab<Calendar> T = new au();
    /**
     * Calendar and GregorianCalendar share the single adapter T.
     */
    public static final com.google.gson.ad U = b(Calendar.class, GregorianCalendar.class, T);
    public static final com.google.gson.ab<Locale> V = new av();
    public static final com.google.gson.ad W = a(Locale.class, V);
    public static final com.google.gson.ab<com.google.gson.u> X = new aw();
    public static final com.google.gson.ad Y = b(com.google.gson.u.class, X);
    public static final com.google.gson.ad Z = new ay();

  /**
   * Pairs one class with its adapter.
   */
  public static <TT> com.google.gson.ad a(final Class<TT> valueType,
      final com.google.gson.ab<TT> typeAdapter) {
      return new az(valueType, typeAdapter);
  }

  /**
   * Pairs a primitive class and its wrapper class with a single adapter.
   */
  public static <TT> com.google.gson.ad a(
      final Class<TT> primitiveType, final Class<TT> wrapperType,
      final com.google.gson.ab<? super TT> typeAdapter) {
      return new ba(primitiveType, wrapperType, typeAdapter);
  }

  public static <T1> com.google.gson.ad b(
      final Class<T1> clazz, final com.google.gson.ab<T1> typeAdapter) {
      return new bc(clazz, typeAdapter);
  }

  /**
   * The second class must be a subtype of the first, and both share the same adapter.
   */
  public static <TT> com.google.gson.ad b(
          final Class<TT> clazz, final Class<? extends TT> clazz1, final com.google.gson.ab<? super TT> typeAdapter) {
      return new bb(clazz, clazz1, typeAdapter);
  }
}
