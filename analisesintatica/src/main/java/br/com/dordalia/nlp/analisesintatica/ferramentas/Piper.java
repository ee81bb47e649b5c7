package br.com.dordalia.nlp.analisesintatica.ferramentas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class that allows piping between <code>Process</code>s and/or
 * <code>InputStream</code>s. The end result is that <code>Process</code>es can be chained
 * together and used as one <code>Process</code> and <code>InputStream</code>.
 */
public class Piper implements Runnable {
  
  private InputStream in;
  private OutputStream out;

  /**
   * Create a new <code>Piper</code>.
   * 
   * @param in the <code>InputStream</code> to read from.
   * @param out the <code>OutputStream</code> to write to.
   */
  public Piper(InputStream in, OutputStream out) {
    this.in = in;
    this.out = out;
  }

  /**
   * Copies in to out in 512-byte chunks until end of stream, then closes both. Closing a process
   * stdin is what signals end of input. Errors are only printed, so a failed copy shows up as
   * truncated output.
   */
  public void run() {
    
    try {

      byte[] b = new byte[512];

      // r starts at 1 only to enter the loop. read returns -1 at end of stream.
      for (int r=1; r > -1;) {
        
        r = in.read(b,0,b.length);

        if (r > -1) {
          out.write(b,0,r);
        }

      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // Close both streams, also when an exception occurs.
      try {in.close();} catch(Exception e) {}
      try {out.close();}catch(Exception e) {}
    }
  }

  /**
   * Pipes a <code>InputStream</code> through several <code>Process</code>es.
   * 
   * @param proc the <code>Process</code>es move the <code>InputStream</code> through.
   * @return <code>InputStream</code>
   * @throws InterruptedException
   */
  public static InputStream pipe(Process ... proc) throws InterruptedException {
    return pipe(null, proc);
  }
  
  /**
   * Pipes a <code>InputStream</code> through several <code>Process</code>es. 
   * 
   * @param input the input stream to read data from.
   * @param proc the <code>Process</code>es move the <code>InputStream</code> through.
   * @return <code>InputStream</code>
   * @throws InterruptedException
   */
  public static InputStream pipe(InputStream input, Process ... proc) throws InterruptedException {

    // Stdin is written on its own thread so the process cannot deadlock filling stdout while we
    // still write.
    if (input != null) {
      
      // Write the input stream to the process stdin
      new Thread(new Piper(input, proc[0].getOutputStream())).start();
    }
    
    // proc must not be empty, or proc[0] and the last-element lookup throw.
    for (int i=0; i<proc.length; i++) {

      Process p1 = proc[i];

      if (i+1 < proc.length) {

        Process p2 = proc[i+1];

        // Write the current process out to the next process' stdin
        new Thread(new Piper(p1.getInputStream(), p2.getOutputStream())).start();
      }
    }

    Process last = proc[proc.length-1];
    // Read the last process out while it runs, so that it never blocks on a full pipe
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    Thread reader = new Thread(new Piper(last.getInputStream(), output));
    reader.start();
    // Only the last process is awaited. The join is still needed because the reader may be
    // draining bytes after the process exits.
    last.waitFor();
    reader.join();
    
    return new ByteArrayInputStream(output.toByteArray());
  }
}
