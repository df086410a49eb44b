/*
 * Builds one fixed HTML page of institutional history in Spanish, made of paragraphs and a
 * three-item numbered list, and shows it in a WebView from the inflated layout. The whole page is
 * assembled as a single string inside onCreateView each time the view is created, then handed to
 * the WebView with loadData, and the layout is returned to the fragment manager. The WebView and
 * the page body are both made transparent so the layout's own background shows behind the text.
 */
package com.almedor.iddeas.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almedor.iddeas.R;

public class ColegioHistoriaFragment extends Fragment {
    /**
     * WebView looked up in the inflated layout; it renders the HTML string built below.
     */
    private WebView flasogDescription;
    private View colegioView;
    /**
     * Holds the page markup while it is built; it is reset with a plain assignment further down,
     * so a second view creation starts from empty instead of appending a second copy.
     */
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        colegioView = inflater.inflate(R.layout.fragment_colegio_historia, container, false);

        // The view with this id must be a WebView, since the generic findViewById casts to the
        // type of the field it is assigned to.
        flasogDescription = colegioView.findViewById(R.id.flasogFullDesc);
        // The transparent body background works together with setBackgroundColor below; the div
        // justifies every paragraph appended after it.
        content = "<html><body style=\"background-color:transparent;\"><div align=\"justify\">";

        content += "<p>Durante la primera mitad del Siglo XX la medicina mexicana tuvo progresos importantes, se fueron modificando los planes de estudio acordes con los avances de la medicina y los diseños educacionales internacionales.</p>";

        content += "<p>En 1934, el entonces Director de Hospital Juárez de la Ciudad de México, el maestro doctor José Castro Villagrana estableció las Asambleas Nacionales de\u00a0Cirujanos\u00a0que deberían celebrarse cada dos años en el Hospital Juárez, para que durante una semana tuvieran la oportunidad de actualizar sus conocimientos, y aportar e intercambiar experiencias con sus compañeros.\n" +
                "En esa época ya había médicos especializados en el diagnóstico y tratamiento de diversas enfermedades. Su dedicación a la ginecología y a la obstetricia era el resultado de un esfuerzo autodidacta para dominar los conocimientos existentes en ese campo.</p>";

        content += "<p>Las Asambleas Nacionales de Cirujanos del Hospital Juárez abrieron una valiosa oportunidad para satisfacer inquietudes de los médicos ávidos de educación para estar al día con los avances de la medicina.\n" +
                "Desde los años 1942 y 1943 hubo reuniones, llamadas\u00a0cenas científicas, en los domicilios particulares de médicos interesados en crear una agrupación para el estudio de la ginecología y la obstetricia.</p>";

        content += "<p>En noviembre de 1944 tuvo lugar la VI Asamblea Nacional de Cirujanos, después de diez años de experiencia es estas reuniones, el Presidente de la sección de Ginecología fue el doctor José Rojo de la Vega y el Presidente de la sección de Obstetricia el doctor Atanasio Garza Ríos pero ocurrió que uno de los inscritos, el doctor Alejandro Otero, Jefe del Servicio de Ginecología del Hospital Español de México, convenció a los asistentes de la Sección de Ginecología y a los asistentes de la Sección de Obstetricia para que se unieran en un solo salón en el que se podrían presentar todos los trabajos programados en las dos secciones.\n" +
                "Un grupo de los asistentes a esta reunión acordaron fundar la Asociación Mexicana de Ginecología y Obstetricia y comisionaron a los doctores Alfonso Álvarez Bravo, Alcibíades Marván, Carlos D. Guerrero, David Fragoso Lizalde y Luis Gómez Daza qienes se ocuparon de invitar a los profesores de Ginecología y Obstetricia de las escuelas de Medicina, a los Jefes de Servicio de estas especialidades en los diferentes Hospitales de la Ciudad de México y de las ciudades de Guadalajara, Monterrey, Mérida, San Luis Potosí, Veracruz, Oaxaca, Puebla y Torreón.</p>";

        content += "<p>En una reunión que se celebró tres meses más tarde, el\u00a0<strong>día 7 de febrero de 1945</strong>\u00a0en el Salón de Actos de la Escuela de Medicina de la Universidad Nacional Autónoma de México, en el antiguo Palacio de Santo Domingo en el Centro Histórico de la Ciudad de México, se levantó un acta por la cual se constituyó la\u00a0<strong>ASOCIACION MEXICANA DE GINECOLOGÍA Y OBSTETRICIA</strong>,\u00a0una asociación civil de carácter científico con la firma de 59 médicos fundadores.</p>";

        content += "<p>Nacida al calor de un deseo, tan imperativo como auténtico, de asociarse para el beneficio común en el orden profesional y académico, e inspirada su fundación en desinteresados anhelos de progreso la Asociación Mexicana de Ginecología y Obstetricia, A. C. (AMGO) se fundó el 7 de febrero de 1945 en el Salón de Actos de la Escuela de Medicina de la Universidad Nacional Autónoma de México, en el antiguo Palacio de Santo Domingo en el Centro Histórico de la Ciudad de México, tras cumplir la encomienda que se les hiciera a los doctores Carlos D. Guerrero, Alcibíades Marván, Luis Gómez Daza y Alfonso Álvarez Bravo de dar estructura a la AMGO que junto con otros 55 médicos firmaron el acta constitutiva.\n" +
                "En sus 67 años de vida primero como Asociación y ahora como Colegio ha dado muestras de plena madurez y ha demostrado que los fines para los que fue creada se han cumplido cabalmente.</p>";

        content += "<p>Ello se debe a la capacidad intelectual y visión de quienes la han guiado a lo largo de 53 Mesas o Consejos Directivos desde la\u00a0<strong>Primera Mesa Directiva</strong>\u00a0presidida por el Dr. Isidro Espinosa de los Reyes.</p>";

        content += "<p>Nuestro colegio fue la primera agrupación científica nacional en el ámbito ginecológico, desde nuestra fundación perseguimos los mismos fines; la educación y actualización médica Ginecoobstétrica a fin de brindar atención de alta calidad a la mujer mexicana.</p>";

        content += "<p>En el año de 2007 se convirtió en colegio por cumplir con los requisitos establecidos en la Ley de Profesiones. Como colegio profesional y máximo representante de la especialidad de Ginecología y Obstetricia tiene tres áreas de acción, que son:</p>";

        // The ol element makes the WebView number the three items below 1, 2, 3 on its own.
        content += "<ol>";

        content += "<li>Mejorar la calidad de la atención médica mediante la educación continua, investigación y docencia en sus colegiados.</li>";
        content += "<li>Apoyo y defensa del ejercicio profesional del Ginecoobstetra para salvaguardar la dignidad de la especialidad.</li>";
        content += "<li>Proyección social con educación y asistencia a la comunidad.</li>";

        content += "</ol>";

        // Closes the div, body and html opened in the first assignment, in reverse order of
        // opening.
        content += "</div></body></html>";

        // The charset in the MIME type lets the WebView read the accented letters as UTF-8; since
        // the encoding argument is not "base64", the string is taken as is, and it contains no '#'
        // or '%' characters, which this form of loadData treats specially.
        flasogDescription.loadData(content, "text/html; charset=utf-8", "utf-8");
        // A WebView paints an opaque background by default; clearing it lets the layout behind
        // show through the transparent page body.
        flasogDescription.setBackgroundColor(Color.TRANSPARENT);

        return colegioView;
    }

}
