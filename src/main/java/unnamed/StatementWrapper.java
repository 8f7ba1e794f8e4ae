/*
 * Adds no state, validation or index translation: bind indices, values and results pass through as
 * given. The statement therefore behaves exactly like the wrapped DatabaseStatement, including any
 * exceptions it raises.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

/**
 * A SupportSQLiteStatement implementation that delegates all calls to a DatabaseStatement
 * instance.
 */
public class StatementWrapper implements SupportSQLiteStatement {
  /**
   * Receives every call unchanged; the wrapper performs no checks of its own before forwarding.
   */
  public final DatabaseStatement delegate;

  public StatementWrapper(DatabaseStatement delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute() {
    delegate.execute();
  }

  @Override
  public int executeUpdateDelete() {
    return delegate.executeUpdateDelete();
  }

  @Override
  public long executeInsert() {
    return delegate.executeInsert();
  }

  @Override
  public long simpleQueryForLong() {
    return delegate.simpleQueryForLong();
  }

  @Override
  public String simpleQueryForString() {
    return delegate.simpleQueryForString();
  }

  @Override
  public void close() throws IOException {
    // Closing the wrapper closes the wrapped statement as well.
    delegate.close();
  }

  @Override
  public void bindNull(int index) {
    // Indices reach the delegate unchanged, so the delegate's own numbering convention applies to
    // every bind method.
    delegate.bindNull(index);
  }

  @Override
  public void bindLong(int index, long value) {
    delegate.bindLong(index, value);
  }

  @Override
  public void bindDouble(int index, double value) {
    delegate.bindDouble(index, value);
  }

  @Override
  public void bindString(int index, String value) {
    delegate.bindString(index, value);
  }

  @Override
  public void bindBlob(int index, byte[] value) {
    delegate.bindBlob(index, value);
  }

  @Override
  public void clearBindings() {
    delegate.clearBindings();
  }
}
