/*
 * Copies data between files, byte streams, character streams, strings and byte arrays through one
 * set of overloaded copy methods. It also offers close helpers that ignore errors. Most overloads
 * only adapt their arguments and delegate. Byte sources are wrapped in an InputStreamReader when
 * the target is a Writer, and character sources are wrapped in an OutputStreamWriter when the
 * target is a byte stream. All reading runs through the two buffered loops. Apart from the File
 * overload, no copy method closes the streams it is given.
 */
package com.hx.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

public class IOUtility
{
                   
      /**
       * The nested try/finally blocks close the output before the input. They also close the input
       * if opening the output fails. The destination file is created or overwritten.
       */
      public static void copy(File src, File desc) throws IOException
      {
         FileInputStream fis = new FileInputStream(src);
         try
         {
            FileOutputStream fos = new FileOutputStream(desc);
            try
            {
               //对Input和Output进行读写
               copy(fis, fos);
               fos.flush();
            }
            finally
            {
               //关闭相应的Input/OutputStream
               fos.close();
            }
         }
         finally
         {
            fis.close();
         }
      }

      public static void copy(InputStream in, OutputStream out) throws IOException
      {
         copy(in, out, 4096);
      }

      public static void copy(InputStream in, OutputStream out, int localBuffSize) throws IOException
      {
      
      	// The loop stops only when read returns -1. Each pass writes just the readSize bytes
      	// actually read, so a short final read copies no stale buffer data. Neither stream is
      	// flushed or closed here.
      	byte[] localByte = new byte[localBuffSize];
      	int readSize = 0;
      	
      	while  ((readSize = in.read(localByte)) != -1)
      		out.write(localByte, 0, readSize);
      }

      /**
       * Copies bytes from an InputStream to chars on a Writer.
       */
      public static void copy(InputStream in, Writer writer) throws IOException
      {
         copy(in, writer, 4096);
      }

      /**
       * Copies bytes from an InputStream to chars on a Writer.
       */
      public static void copy(InputStream in, Writer writer, int localBuffSize) throws IOException
      {
         // An InputStreamReader built without a charset decodes with the platform default, so the
         // characters produced depend on the JVM's settings.
         copy(new InputStreamReader(in), writer, localBuffSize);
      }

      /**
       * Copies bytes from an InputStream to chars on a Writer,
       * using the specified character encoding.
       */
      public static void copy(InputStream in, Writer writer, String encoding) throws IOException
      {
         // An unknown encoding name throws UnsupportedEncodingException before anything is read.
         // The copy then runs with the 4096-char default buffer.
         copy(new InputStreamReader(in, encoding), writer);
      }

      /**
       * Copies bytes from an InputStream to chars on a Writer,
       * using the specified character encoding.
       */
      public static void copy(InputStream in, Writer writer, String encoding, int localBuffSize)
        throws IOException
      {
         copy(new InputStreamReader(in, encoding), writer, localBuffSize);
      }

      public static void copy(Reader reader, OutputStream out) throws IOException
      {
         copy(reader, out, 4096);
      }

      public static void copy(Reader reader, OutputStream out, int localBuffSize) throws IOException
      {
         // Encodes with the platform default charset. The wrapper is flushed but not closed,
         // because closing an OutputStreamWriter also closes the stream it wraps.
         OutputStreamWriter writer = new OutputStreamWriter(out);
         copy(reader, writer, localBuffSize);

         // 刷新writer，确保缓冲的字符全部写入输出流
         writer.flush();
      }

      public static void copy(Reader reader, Writer writer) throws IOException
      {
         copy(reader, writer, 4096);
      }

      public static void copy(Reader reader, Writer writer, int localBuffSize) throws IOException
      {
		char[] localChar = new char[localBuffSize];
      	int readSize = 0;
      	
      	// This is the char counterpart of the byte loop. It stops when read returns -1 and writes
      	// only the chars actually read.
      	while  ((readSize = reader.read(localChar)) != -1)
      		writer.write(localChar, 0, readSize);
      }

      public static void copy(String in, OutputStream out) throws IOException
      {
         copy(in, out, 4096);
      }

      public static void copy(String in, OutputStream out, int localBuffSize) throws IOException
      {
         StringReader reader = new StringReader(in);
         // Encodes the string with the platform default charset. The caller's stream stays open
         // after the flush below.
         OutputStreamWriter writer = new OutputStreamWriter(out);

         copy(reader, writer, localBuffSize);

         // 刷新writer，确保缓冲的字符全部写入输出流
         writer.flush();
      }

      public static void copy(String in, Writer writer) throws IOException
      {
         // Writes the whole string in one call, without buffering or flushing.
         writer.write(in);
      }

      public static void copy(byte[] in, OutputStream out) throws IOException
      {
         copy(in, out, 4096);
      }

      public static void copy(byte[] in, OutputStream out, int localBuffSize) throws IOException
      {
         // Writes the whole array in one call.
         out.write(in);
      }

      public static void copy(byte[] in, Writer writer) throws IOException
      {
         copy(in, writer, 4096);
      }

      public static void copy(byte[] in, Writer writer, int localBuffSize) throws IOException
      {
         // The bytes are decoded with the platform default charset along the InputStream-to-Writer
         // path.
         ByteArrayInputStream localInput = new ByteArrayInputStream(in);
         copy(localInput, writer, localBuffSize);
      }

      public static void copy(byte[] in, Writer writer, String encoding) throws IOException
      {
         // Decoding uses the named encoding, and an unknown name throws
         // UnsupportedEncodingException.
         ByteArrayInputStream localInput = new ByteArrayInputStream(in);
         copy(localInput, writer, encoding);
      }

      public static void copy(byte[] in, Writer writer, String encoding, int localBuffSize)
        throws IOException
      {
         ByteArrayInputStream localInput = new ByteArrayInputStream(in);
         copy(localInput, writer, encoding, localBuffSize);
      }

      public static void shutdownStream(InputStream in)
      {
         // A null stream is a no-op, and any IOException from close is discarded. This lets the
         // helper be called from finally blocks without extra handling.
         if(in == null)
         {
            return;
         }

         try
         {
            in.close();
         }
         catch(IOException e)
         {
         }
      }

      public static void shutdownStream(OutputStream out)
      {
         // Same null check and discarded IOException as the input-stream version.
         if(out == null)
         {
            return;
         }

         try
         {
            out.close();
         }
         catch(IOException e)
         {
         }
      }

      public static void shutdownWriter(Writer writer)
      {
         // Closing the writer also closes any stream it wraps, and a failure is ignored.
         if(writer == null)
         {
            return;
         }

         try
         {
            writer.close();
         }
         catch(IOException e)
         {
         }
      }
      
}
