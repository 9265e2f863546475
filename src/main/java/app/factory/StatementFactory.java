package app.factory;

import w1.b_2;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface StatementFactory {

    w1.a_2 create(b_2 query);
}
